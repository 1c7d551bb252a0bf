package com.telvivia.showcaseview.config

/**
 * The constants are lowercase auto and center, and their string names match.
 */
enum class Gravity {
    /**
     * compute itself the best position for perfect screen position
     */
    auto,
    /**
     * align to center horizontally
     */
    center
}
