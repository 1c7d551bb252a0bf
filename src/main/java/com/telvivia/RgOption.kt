/*
 * Provides a button whose look depends on a state, a shape and a style. Before the superclass
 * constructor runs, rgOptionStyle turns the declared state, shape and style into a theme
 * attribute, which becomes the default style. The constructor then keeps the shape, the style and
 * the circle size in fields. setState later swaps background, text appearance and text color based
 * on those fields. onMeasure sizes the view from the shape: a fixed square for circles, or a fixed
 * height with the measured width for ovals.
 */
package com.telvivia

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.telvivia.uikit.R

class RgOption : AppCompatButton {

    /**
     * Starts at IDLE and changes only through setState; the state declared in XML affects only the
     * theme style chosen at construction.
     */
    private var state: State = State.IDLE
    private var shape: Shape = Shape.OVAL
    private var style: Style = Style.FLAT
    /**
     * Side length in pixels of the square used for Shape.CIRCLE; ovals ignore it.
     */
    private var dimension: Int = 0

    @JvmOverloads
    constructor(
            context: Context,
            attrs: AttributeSet? = null
    ) : super(context, attrs, rgOptionStyle(context, attrs)) {
        context.obtainStyledAttributes(attrs, R.styleable.RgOption, 0, 0).apply {
            shape = Shape.values()[this.getInt(R.styleable.RgOption_rg_option_shape, 0)]
            style = Style.values()[this.getInt(R.styleable.RgOption_rg_option_style, 0)]
            // A pixel size given in XML wins; otherwise the option_circle_dimension resource is
            // converted to pixels.
            dimension = this.getDimensionPixelSize(R.styleable.RgOption_rg_option_circle_dimension, context.resources.getDimension(R.dimen.option_circle_dimension).toInt())
            recycle()
        }
    }

    /**
     * Only records the shape: the background follows it on the next setState call and the size on
     * the next measure pass.
     */
    fun setShape(shape: Shape) {
        this.shape = shape
    }

    /**
     * Takes a dimension resource id, not pixels, and resolves it for the current density, so a
     * 48dp resource at density 2 stores 96.
     */
    fun setCircleDimention(dim: Int) {
        dimension = context.resources.getDimension(dim).toInt()
    }

    fun setState(state: State) {
        this.state = state

        val backgroundRes = when(shape) {
            Shape.OVAL -> when(state) {
                State.IDLE -> R.drawable.bg_option_idle_oval
                State.ACTIVE_NEUTRAL -> R.drawable.bg_option_active_neutral_oval
                State.ACTIVE_CORRECT -> R.drawable.bg_option_active_correct_oval
                State.ACTIVE_WRONG -> R.drawable.bg_option_active_wrong_oval
            }
            Shape.CIRCLE -> when(state) {
                State.IDLE -> R.drawable.bg_option_idle_circle
                State.ACTIVE_NEUTRAL -> R.drawable.bg_option_active_neutral_circle
                State.ACTIVE_CORRECT -> R.drawable.bg_option_active_correct_circle
                State.ACTIVE_WRONG -> R.drawable.bg_option_active_wrong_circle
            }
        }

        // Inside this when, style still names the field; the local of the same name shadows it
        // only after this line.
        val style = when(style) {
            Style.FLAT -> R.style.RgTextView_PA_R
            Style.SHADOWED -> R.style.RgTextView_PA_S
        }
        
        // Only IDLE gets black_1; every active state shares grey_3.
        val color = when(state) {
            State.IDLE -> R.color.black_1
            else -> R.color.grey_3
        }

        setBackgroundResource(backgroundRes)
        // The text appearance is applied before the color, so any color in that style is
        // overridden by the state color set next.
        TextViewCompat.setTextAppearance(this, style)
        setTextColor(ContextCompat.getColor(context, color))

        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        when(shape) {
            // Ignores both measure specs and does not call super, so a circle is always dimension
            // by dimension pixels regardless of parent constraints or text length.
            Shape.CIRCLE -> {
                setMeasuredDimension(dimension, dimension)
            }
            Shape.OVAL -> {
                // Width comes from normal measuring; the height is then replaced by
                // option_oval_height.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                val calcHeight = context.resources.getDimension(R.dimen.option_oval_height).toInt()
                setMeasuredDimension(measuredWidth, calcHeight)
            }
        }
    }

}

// Picks the theme style attribute matching the declared state, shape and style.
private fun rgOptionStyle(context: Context, attrs: AttributeSet?): Int {
    // Options created without attributes get the idle oval style.
    if (attrs == null) {
        return R.attr.rgOptionIdleOvalStyle
    }

    // Each of the three attributes is an ordinal index that defaults to 0 and must lie within its
    // enum's range; with none set, the first constant of each is used.
    val style = context.obtainStyledAttributes(attrs, R.styleable.RgOption, 0, 0).run {
        val state = State.values()[this.getInt(R.styleable.RgOption_rg_option_state, 0)]
        val shape = Shape.values()[this.getInt(R.styleable.RgOption_rg_option_shape, 0)]
        val style = Style.values()[this.getInt(R.styleable.RgOption_rg_option_style, 0)]
        val attrId = when {
            state == State.IDLE            && shape == Shape.CIRCLE && style == Style.FLAT     -> R.attr.rgOptionIdleCircleStyle
            state == State.ACTIVE_NEUTRAL  && shape == Shape.CIRCLE && style == Style.FLAT     -> R.attr.rgOptionActiveNeutralCircleStyle
            state == State.ACTIVE_CORRECT  && shape == Shape.CIRCLE && style == Style.FLAT     -> R.attr.rgOptionActiveCorrectCircleStyle
            state == State.ACTIVE_WRONG    && shape == Shape.CIRCLE && style == Style.FLAT     -> R.attr.rgOptionActiveWrongCircleStyle
            state == State.IDLE            && shape == Shape.OVAL && style == Style.FLAT       -> R.attr.rgOptionIdleOvalStyle
            state == State.ACTIVE_NEUTRAL  && shape == Shape.OVAL && style == Style.FLAT       -> R.attr.rgOptionActiveNeutralOvalStyle
            state == State.ACTIVE_CORRECT  && shape == Shape.OVAL && style == Style.FLAT       -> R.attr.rgOptionActiveCorrectOvalStyle
            state == State.ACTIVE_WRONG    && shape == Shape.OVAL && style == Style.FLAT       -> R.attr.rgOptionActiveWrongOvalStyle
            state == State.IDLE            && shape == Shape.CIRCLE && style == Style.SHADOWED -> R.attr.rgOptionIdleCircleShadowedStyle
            state == State.ACTIVE_NEUTRAL  && shape == Shape.CIRCLE && style == Style.SHADOWED -> R.attr.rgOptionActiveNeutralCircleShadowedStyle
            state == State.ACTIVE_CORRECT  && shape == Shape.CIRCLE && style == Style.SHADOWED -> R.attr.rgOptionActiveCorrectCircleShadowedStyle
            state == State.ACTIVE_WRONG    && shape == Shape.CIRCLE && style == Style.SHADOWED -> R.attr.rgOptionActiveWrongCircleShadowedStyle
            state == State.IDLE            && shape == Shape.OVAL && style == Style.SHADOWED   -> R.attr.rgOptionIdleOvalShadowedStyle
            state == State.ACTIVE_NEUTRAL  && shape == Shape.OVAL && style == Style.SHADOWED   -> R.attr.rgOptionActiveNeutralOvalShadowedStyle
            state == State.ACTIVE_CORRECT  && shape == Shape.OVAL && style == Style.SHADOWED   -> R.attr.rgOptionActiveCorrectOvalShadowedStyle
            state == State.ACTIVE_WRONG    && shape == Shape.OVAL && style == Style.SHADOWED   -> R.attr.rgOptionActiveWrongOvalShadowedStyle
            else                                                    -> R.attr.rgOptionIdleOvalStyle
        }
        recycle()
        attrId
    }
    return style
}
