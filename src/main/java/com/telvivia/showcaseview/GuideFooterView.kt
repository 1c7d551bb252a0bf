/*
 * Builds a guide footer with a page indicator pinned to the start side and navigation buttons
 * pinned to the end side. Both inner rows are empty after construction. setGroupMemberCount fills
 * them, using the position stored earlier by setGroupPosition to choose the highlighted dot or
 * step text and to choose between next and finish. Clicks run whatever handlers setOnBack and
 * setOnNext last stored. ButtonConfig chooses between arrow and text buttons, and IndicatorType
 * chooses between dots and a step counter.
 */
package com.telvivia.showcaseview

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.telvivia.RgTextView
import com.telvivia.TextColor
import com.telvivia.extension.goneIf
import com.telvivia.showcaseview.config.ButtonConfig
import com.telvivia.showcaseview.config.ButtonType
import com.telvivia.showcaseview.config.IndicatorType
import com.telvivia.uikit.R

/**
 * Footer pagination of guide,
 * contains previous and next button and page indicator
 */
class GuideFooterView(
    context: Context,
    private val buttonConfig: ButtonConfig = ButtonConfig(),
    private val indicatorType: IndicatorType = IndicatorType.circle
) : RelativeLayout(context) {

    /**
     * Zero-based index of the current step. It is read only while setGroupMemberCount builds the
     * views, so set it first; changing it afterwards redraws nothing.
     */
    private var currentGroupPosition: Int = 0
    /**
     * No-op until replaced. The click listeners read these fields only when clicked, so handlers
     * may be set before or after the buttons exist.
     */
    private var onBack: () -> Unit = {}
    private var onNext: () -> Unit = {}
    private val indicatorLayout = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
    }
    private val controlLayout = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
    }
    private val density: Float = context.resources.displayMetrics.density

    companion object {
        private const val PADDING = 16
        private const val PADDING_BUTTON = 8
        private const val HORIZONTAL_PADDING_BUTTON_TEXT = 12
        private const val VERTICAL_PADDING_BUTTON_TEXT = 6
        private const val MARGIN_INDICATOR = 8
    }

    init {
        // Lets this view group's own onDraw run, which view groups skip by default.
        setWillNotDraw(false)
        val measurement = getMeasurement(PADDING)
        setPadding(measurement, measurement, measurement, measurement)
        val indicatorParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            // Start and end rules exist only from API 17. The left and right rules are added on
            // every version so that older devices still align.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                addRule(ALIGN_PARENT_START)
            }
            addRule(ALIGN_PARENT_LEFT)
            addRule(CENTER_VERTICAL)
        }
        addView(indicatorLayout, indicatorParams)

        val controlParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                addRule(ALIGN_PARENT_END)
            }
            addRule(ALIGN_PARENT_RIGHT)
        }
        addView(controlLayout, controlParams)
    }

    /**
     * Appends a back button and a next-or-finish button to controlLayout. Nothing is removed
     * first, so each call adds two more buttons.
     */
    private fun addButton(groupMemberCount: Int, contentDesc: String) {
        val paddingButton = getMeasurement(PADDING_BUTTON)
        val buttonPaddingVertical = getMeasurement(VERTICAL_PADDING_BUTTON_TEXT)
        val buttonPaddingHorizontal = getMeasurement(HORIZONTAL_PADDING_BUTTON_TEXT)
        val prevButton = GuideButtonView(context).apply {
            // Arrow mode uses an icon over a background image. Any other button type uses the
            // configured back text and background.
            if (buttonConfig.buttonType == ButtonType.arrow) {
                setIconDrawable(R.drawable.ic_guideview_left)
                setButtonDrawable(R.drawable.bg_guideview_buttoninactive)
            } else {
                setButtonText(buttonConfig.backButtonText)
                setButtonTextBackground(buttonConfig.backButtonBackground)
                // Text mode colours the back and next buttons differently, dark and light.
                setButtonTextColor(TextColor.dark)
                setButtonTextPadding(
                    buttonPaddingHorizontal,
                    buttonPaddingVertical,
                    buttonPaddingHorizontal,
                    buttonPaddingVertical
                )
                // goneIf is passed true only on the last step, for example position 2 with 3
                // members; arrow mode never calls it.
                goneIf(currentGroupPosition == groupMemberCount - 1)
            }
            setPadding(0, 0, paddingButton, 0)
            setOnClickListener {
                onBack()
            }
        }
        controlLayout.addView(
            prevButton,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        // On the last step this becomes a finish button; the three helpers below choose its text,
        // background and icon.
        val nextButton = GuideButtonView(context).apply {
            if (buttonConfig.buttonType == ButtonType.arrow) {
                setIconDrawable(getButtonIcon(groupMemberCount))
                setButtonDrawable(R.drawable.bg_guideview_button)
            } else {
                setButtonText(getButtonText(groupMemberCount))
                setButtonTextBackground(getButtonBackgroundResource(groupMemberCount))
                setButtonTextColor(TextColor.light)
                setButtonTextPadding(
                    buttonPaddingHorizontal,
                    buttonPaddingVertical,
                    buttonPaddingHorizontal,
                    buttonPaddingVertical
                )
            }
            setPadding(0, 0, paddingButton, 0)
            setOnClickListener {
                onNext()
            }
            // Only the next button gets a content description.
            setContentDescription(contentDesc)
        }
        controlLayout.addView(
            nextButton,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    /**
     * Get next or finish button text
     * @param groupMemberCount
     */
    private fun getButtonText(groupMemberCount: Int): String {
        // Compares against the last index. With 3 members, positions 0 and 1 give the next text
        // and position 2 gives the finish text; with 0 members, even position 0 gives finish.
        return if (currentGroupPosition < groupMemberCount - 1) {
            buttonConfig.nextButtonText
        } else {
            buttonConfig.finishButtonText
        }
    }

    /**
     * Get next or finish button background resource
     * @param groupMemberCount
     */
    private fun getButtonBackgroundResource(groupMemberCount: Int): Int? {
        // A null result makes GuideButtonView fall back to a white background.
        return if (currentGroupPosition < groupMemberCount - 1) {
            buttonConfig.nextButtonBackground
        } else {
            buttonConfig.finishButtonBackground
        }
    }

    /**
     * Get next or finish button icon resource
     * @param groupMemberCount
     */
    private fun getButtonIcon(groupMemberCount: Int): Int {
        return if (currentGroupPosition < groupMemberCount - 1) {
            R.drawable.ic_guideview_right
        } else {
            R.drawable.ic_guideview_check
        }
    }

    /**
     * Add page indicator on the footer
     * @param groupMemberCount
     */
    private fun addMemberIndicator(groupMemberCount: Int) {
        val margin = getMeasurement(MARGIN_INDICATOR)
        // Circle mode adds one dot per member: the filled dot at the current position and light
        // dots everywhere else.
        if (indicatorType == IndicatorType.circle) {
            for (i in 0 until groupMemberCount) {
                val pointIndicator = ImageView(context).apply {
                    setBackgroundResource(
                        if (i != currentGroupPosition) {
                            R.drawable.ic_guideview_lightdot
                        } else {
                            R.drawable.ic_guideview_dot
                        }
                    )
                }
                // This sets the footer's own gravity, not the dot's, and it is repeated on every
                // pass.
                gravity = Gravity.CENTER_VERTICAL
                val indicatorParams = LinearLayout.LayoutParams(
                    WRAP_CONTENT,
                    WRAP_CONTENT
                ).apply {
                    setMargins(0, 0, margin, 0)
                }
                indicatorLayout.addView(pointIndicator, indicatorParams)
            }
        } else {
            // Other indicator types show a single text with a one-based step, so position 1 with 4
            // members passes 2 and 4 to the string.
            RgTextView(context).apply {
                setRgTextColor(TextColor.dark)
                setTextCode(22)
                text = this.context.getString(R.string.guide_indicator_step, currentGroupPosition + 1, groupMemberCount)
            }.apply {
                val indicatorParams = LinearLayout.LayoutParams(
                    WRAP_CONTENT,
                    WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                }
                indicatorLayout.addView(this, indicatorParams)
            }
        }
    }

    /**
     * Converts dp to pixels and truncates the result; for example, 6 dp at density 2.75 is 16.5
     * and becomes 16.
     */
    private fun getMeasurement(value: Int): Int {
        return (value * density).toInt()
    }

    /**
     * Called to add member indicator and navigation button
     * @param groupMemberCount
     */
    fun setGroupMemberCount(groupMemberCount: Int, contentDesc: String = "") {
        // Builds the indicator and then the buttons from the stored position. Call it once per
        // footer.
        addMemberIndicator(groupMemberCount)
        addButton(groupMemberCount, contentDesc)
    }

    /**
     * Set current group position
     * @param pos
     */
    fun setGroupPosition(pos: Int) {
        currentGroupPosition = pos
    }

    /**
     * Set action to previous click
     * @param action
     */
    fun setOnBack(action: () -> Unit) {
        onBack = action
    }

    /**
     * Set action to next click
     * @param action
     */
    fun setOnNext(action: () -> Unit) {
        onNext = action
    }
}
