package com.telvivia.flipper

/**
 * RG Flipper's view state so that we can easily manipulate the corresponding view.
 */
object RgFlipperState {
    /**
     * These values equal the child indexes added in RgFlipperView's init, so they can be passed to
     * displayedChild.
     */
    const val LOADING = 0
    const val LOST_CONNECTION = 1
    const val ERROR_SYSTEM = 2
    const val EMPTY_DATA = 3
    /**
     * CONTENT and OTHER need children added after the four built-in ones, at indexes 4 and 5.
     */
    const val CONTENT = 4
    const val OTHER = 5
}
