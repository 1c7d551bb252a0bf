/*
 * Provides a button whose theme style is chosen from two XML attributes, a type and a size, and
 * whose height is fixed by the size. Before the superclass constructor runs, rgButtonStyle reads
 * both attributes and returns the matching theme attribute, which AppCompatButton then uses as its
 * default style. The constructor then reads the size again into btnSize, and onMeasure uses it on
 * every measure pass to replace the measured height while keeping the measured width.
 */
package com.telvivia

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.telvivia.uikit.R

class RgButton : AppCompatButton {

    /**
     * Defaults to Size.M until the constructor reads rg_button_size; nothing else changes it, so
     * the height stays fixed for the view's lifetime.
     */
    private var btnSize:Size = Size.M

    @JvmOverloads
    constructor(
            context: Context,
            attrs: AttributeSet? = null
    ) : super(context, attrs, rgButtonStyle(context, attrs)) {
        context.obtainStyledAttributes(attrs, R.styleable.RgButton, 0, 0).apply {
            // The attribute integer is used as an ordinal index into Size, so it must lie within
            // Size's range; when the attribute is absent, the default 0 selects the first
            // constant.
            btnSize = Size.values()[this.getInt(R.styleable.RgButton_rg_button_size, 0)]
            recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Letting the superclass measure first keeps its width from text, padding and the measure
        // spec; only the height is overwritten afterwards.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // getDimension returns density-scaled pixels as a float and toInt truncates, so a 40dp
        // height at density 2.75 gives 110 pixels.
        val height = when(btnSize) {
            Size.S -> R.dimen.button_height_s
            Size.M -> R.dimen.button_height_m
            Size.L -> R.dimen.button_height_l
        }.let { context.resources.getDimension(it).toInt() }
        setMeasuredDimension(measuredWidth, height)
    }
}

// Picks the theme style attribute matching the declared button type and size.
private fun rgButtonStyle(context: Context, attrs: AttributeSet?): Int {
    // A button built in code without attributes gets the primary medium style.
    if (attrs == null) {
        return R.attr.rgButtonPrimaryMStyle
    }

    // Both indices default to 0, so a button that sets neither attribute gets the first Type and
    // first Size constants; the array is recycled before run returns attrId.
    val style = context.obtainStyledAttributes(attrs, R.styleable.RgButton, 0, 0).run {
        val type = Type.values()[this.getInt(R.styleable.RgButton_rg_button_type, 0)]
        val size = Size.values()[this.getInt(R.styleable.RgButton_rg_button_size, 0)]
        val attrId = when {
            type == Type.PRIMARY && size == Size.L        -> R.attr.rgButtonPrimaryLStyle
            type == Type.PRIMARY && size == Size.M        -> R.attr.rgButtonPrimaryMStyle
            type == Type.PRIMARY && size == Size.S        -> R.attr.rgButtonPrimarySStyle
            type == Type.SECONDARY && size == Size.L      -> R.attr.rgButtonSecondaryLStyle
            type == Type.SECONDARY && size == Size.M      -> R.attr.rgButtonSecondaryMStyle
            type == Type.SECONDARY && size == Size.S      -> R.attr.rgButtonSecondarySStyle
            type == Type.TERTIARY && size == Size.L       -> R.attr.rgButtonTertiaryLStyle
            type == Type.TERTIARY && size == Size.M       -> R.attr.rgButtonTertiaryMStyle
            type == Type.TERTIARY && size == Size.S       -> R.attr.rgButtonTertiarySStyle
            type == Type.GHOST_WHITE && size == Size.L    -> R.attr.rgButtonGhostWhiteLStyle
            type == Type.GHOST_WHITE && size == Size.M    -> R.attr.rgButtonGhostWhiteMStyle
            type == Type.GHOST_WHITE && size == Size.S    -> R.attr.rgButtonGhostWhiteSStyle
            type == Type.GHOST_ORANGE && size == Size.L   -> R.attr.rgButtonGhostOrangeLStyle
            type == Type.GHOST_ORANGE && size == Size.M   -> R.attr.rgButtonGhostOrangeMStyle
            type == Type.GHOST_ORANGE && size == Size.S   -> R.attr.rgButtonGhostOrangeSStyle
            type == Type.GHOST_BLUE && size == Size.L     -> R.attr.rgButtonGhostBlueLStyle
            type == Type.GHOST_BLUE && size == Size.M     -> R.attr.rgButtonGhostBlueMStyle
            type == Type.GHOST_BLUE && size == Size.S     -> R.attr.rgButtonGhostBlueSStyle
            type == Type.GHOST_GREY && size == Size.L     -> R.attr.rgButtonGhostGreyLStyle
            type == Type.GHOST_GREY && size == Size.M     -> R.attr.rgButtonGhostGreyMStyle
            type == Type.GHOST_GREY && size == Size.S     -> R.attr.rgButtonGhostGreySStyle
            else                                          -> R.attr.rgButtonPrimaryMStyle
        }
        recycle()
        attrId
    }
    return style
}
