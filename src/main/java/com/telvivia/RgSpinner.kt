/*
 * Provides a compound view that inflates a layout holding a ViewFlipper and a text view. It shows
 * the flipper child chosen by a type and sets the text, either from XML attributes at construction
 * or later through setType and setText.
 */
package com.telvivia

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ViewFlipper
import com.telvivia.uikit.R

class RgSpinner : LinearLayout {

    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_spinner , this, true)

        initElement(attrs)
    }

    private fun initElement(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.RgSpinner, 0, 0).apply {
            val type = getInt(R.styleable.RgSpinner_rg_spinner_type, 0)
            // The raw attribute integer is used directly as the flipper child index, so it must
            // match the children's order in view_spinner.
            findViewById<ViewFlipper>(R.id.viewflipper_spinner).displayedChild = type

            getString(R.styleable.RgSpinner_rg_spinner_text)?.let { text ->
                findViewById<RgTextView>(R.id.textview_spinner).text = text
            }
            recycle()
        }
    }

    fun setType(type: SpinnerType) {
        val childIndex = when(type) {
            // Each type maps to its own ordinal, so SpinnerType's order must match the flipper's
            // child order.
            SpinnerType.SELECTION -> SpinnerType.SELECTION.ordinal
            SpinnerType.SORTING -> SpinnerType.SORTING.ordinal
        }
        findViewById<ViewFlipper>(R.id.viewflipper_spinner).displayedChild = childIndex
    }

    fun setText(text: String) {
        findViewById<RgTextView>(R.id.textview_spinner).text = text
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener(l)
        // The text view gets the same listener, so taps on it also reach the listener; for those
        // taps, the view passed in is the text view, not this layout.
        findViewById<RgTextView>(R.id.textview_spinner).setOnClickListener(l)
    }
}
