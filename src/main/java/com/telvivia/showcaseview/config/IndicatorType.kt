/*
 * Lists two indicator kinds, circle and text, as lowercase constants.
 */
package com.telvivia.showcaseview.config

enum class IndicatorType {
    circle,
    text
}
