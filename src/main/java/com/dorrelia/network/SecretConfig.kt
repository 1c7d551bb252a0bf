/*
 * Holds one configuration value in encoded form and decodes it on first access. The text is
 * Base64-decoded, read as UTF-8, then XORed character by character against a fixed key. The
 * companion constants are the lookup names under which such values are fetched, as the
 * authenticator does with RG_API_KEY and RG_API_SECRET.
 */
package com.dorrelia.network

import android.util.Base64

class SecretConfig(private val encodedValue: String = "") {

    companion object {
        private const val KEY = "XOR_KEY_PLACEHOLDER"
        const val API_KEY_QISCUS = "API_KEY_QISCUS"
        const val API_KEY_QISCUS_STG = "API_KEY_QISCUS_STG"
        const val QISCUS_APP_ID = "QISCUS_APP_ID"
        const val QISCUS_APP_ID_STG = "QISCUS_APP_ID_STG"
        const val RG_API_KEY = "RG_API_KEY"
        const val RG_API_SECRET = "RG_API_SECRET"
        const val ZENDESK_CHANNEL_KEY = "ZENDESK_CHANNEL_KEY"
        const val ZENDESK_CHANNEL_KEY_STG = "ZENDESK_CHANNEL_KEY_STG"
        const val SENDBIRD_APP_ID = "SENDBIRD_APP_ID"
        const val SENDBIRD_STG_APP_ID = "SENDBIRD_STG_APP_ID"
        const val APPSFLYER_DEV_KEY = "APPSFLYER_DEV_KEY"
        const val BITMOVIN_CONTENT_ID = "BITMOVIN_CONTENT_ID"
        const val USB_OTG_IDENTIFIER_HASH = "USB_OTG_IDENTIFIER_HASH"
    }

    val value: String by lazy {
        decodeValue()
    }

    private fun decodeValue(): String = xor(
        Base64.decode(
            encodedValue, Base64.DEFAULT
        ).toString(Charsets.UTF_8), KEY
    )

    private fun xor(text: String, key: String): String {
        // Key characters repeat cyclically: with a four-character key, text index 6 uses key index
        // 2.
        return text.toCharArray().mapIndexed { charIndex, char ->
            char.code.xor(key[charIndex % key.length].code)
        }.joinToString("") { char -> char.toChar().toString() }
    }
}
