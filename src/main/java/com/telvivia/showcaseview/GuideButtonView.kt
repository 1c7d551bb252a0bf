/*
 * A frame that stacks three children in this order: the background image, the text label and a
 * centred icon. Because a frame draws its children in order, the icon draws on top. Callers choose
 * a mode by configuring either the image pair or the text, and nothing here hides the unused
 * children. Each setter only forwards its value to one child.
 */
package com.telvivia.showcaseview

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.text.HtmlCompat
import com.telvivia.RgTextView

/**
 * Guide navigation button,
 * shows either an icon over a background or a text
 */
class GuideButtonView(context: Context) : FrameLayout(context) {
    /**
     * All three lazy children are read in init, so each one exists as soon as the constructor
     * returns.
     */
    private val button by lazy { AppCompatImageView(context) }
    private val icon by lazy { AppCompatImageView(context) }
    private val text by lazy {
        RgTextView(context).apply {
            setTextCode(21)
        }
    }

    init {
        addView(button, LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        addView(text, LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        val iconParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }
        addView(icon, iconParams)
    }

    fun setButtonDrawable(drawable: Int) {
        button.setImageResource(drawable)
    }

    fun setIconDrawable(drawable: Int) {
        icon.setImageResource(drawable)
    }

    fun setButtonTextBackground(drawable: Int?) {
        if (drawable != null) {
            text.setBackgroundResource(drawable)
        } else {
            // A null resource falls back to a plain white background instead of leaving the
            // previous one.
            text.setBackgroundColor(Color.WHITE)
        }
    }

    fun setButtonText(buttonText: String) {
        this.text.setText(HtmlCompat.fromHtml(buttonText, HtmlCompat.FROM_HTML_MODE_LEGACY))
    }

    fun setButtonTextColor(textColor: Int) {
        this.text.setRgTextColor(textColor)
    }

    fun setButtonTextPadding(left: Int, top: Int, right: Int, bottom: Int) {
        this.text.setPadding(left, top, right, bottom)
    }
}
