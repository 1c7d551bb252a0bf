package com.telvivia.util

/**
 * Build flavours of the kit; [flavor] is the value BuildConfig.FLAVOR holds for each.
 */
enum class FlavorEnum(val flavor: String) {
    /**
     * Values are lowercase to match BuildConfig.FLAVOR exactly; string comparison is case
     * sensitive.
     */
    IDN("idn"),
    THA("tha")
}
