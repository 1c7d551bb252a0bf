/*
 * Two button styles, arrow or text; ButtonConfig defaults to arrow.
 */
package com.telvivia.showcaseview.config

enum class ButtonType {
    arrow,
    text
}
