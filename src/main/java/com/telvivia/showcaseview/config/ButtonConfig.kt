/*
 * Immutable button settings; by default buttons are arrows, the back, next and finish labels are
 * empty, and the backgrounds are null.
 */
package com.telvivia.showcaseview.config

data class ButtonConfig(
    val buttonType: ButtonType = ButtonType.arrow,
    val backButtonText: String = "",
    val nextButtonText: String = "",
    val finishButtonText: String = "",
    val backButtonBackground: Int? = null,
    val nextButtonBackground: Int? = null,
    val finishButtonBackground: Int? = null
)
