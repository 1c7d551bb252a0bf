/*
 * Shows text in a typography style picked by the rg_text_code attribute, with colour and size
 * layered on top. During inflation the XML textSize and textColor are read first, then the chosen
 * style goes through applyAppearance, which re-applies rg_text_color and those XML values after
 * the style. setTextCode swaps the style at runtime but keeps the current colours, and one build
 * flavor also gets a fixed line spacing.
 */
package com.telvivia

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.telvivia.uikit.BuildConfig
import com.telvivia.uikit.R
import com.telvivia.util.FlavorEnum

open class RgTextView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

  companion object {
    const val UNDEFINED_COLOR = 0
    const val UNDEFINED_SIZE = 0f
  }

  private var textColorDefined = false
  private var xmlTextColor = UNDEFINED_COLOR
  private var xmlTextSize = UNDEFINED_SIZE
  /**
   * Colour index from rg_text_color, or -1 when absent. applyAppearance reads it, so it must be
   * set before the first style is applied.
   */
  private var rgTextColorIndex = 0

  init {
    attrs?.let {
      defaultAttribute(it)
      val attributes = context.obtainStyledAttributes(
        it, R.styleable.RgTextView, 0, 0
      )
      with(attributes) {
        rgTextColorIndex = getInteger(
            R.styleable.RgTextView_rg_text_color, -1)
        val rgTextCode: Int = getInteger(
              R.styleable.RgTextView_rg_text_code, -1)
        // An absent rg_text_code gives -1, which falls to the default branch and applies PA_B.
        setTextCodeAppearance(rgTextCode)

        if(FlavorEnum.THA.flavor == BuildConfig.FLAVOR){
          // With a multiplier of 0, each line's height is just the 24dp extra, whatever the font
          // size.
          setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics), 0f)
        }

        recycle()
      }
    }
  }

  private fun defaultAttribute(attrs: AttributeSet) {
    val defaultAttribute = context.obtainStyledAttributes(attrs, intArrayOf(
        android.R.attr.textSize,
        android.R.attr.textColor))

    // Converts pixels back to sp: 32px at scaledDensity 2 gives 16. An unset size stays 0 and
    // applyAppearance then skips it.
    xmlTextSize = defaultAttribute.getDimension(0, UNDEFINED_SIZE) / resources.displayMetrics.scaledDensity
    xmlTextColor = defaultAttribute.getColor(1, UNDEFINED_COLOR)

    // hasValue separates an unset color from one that resolves to 0, but applyAppearance still
    // skips a color equal to 0.
    textColorDefined = defaultAttribute.hasValue(1)

    defaultAttribute.recycle()
  }

  private fun applyAppearance(resId: Int) {
    // The style resets size and colour, so the overrides below must run after it, and an XML
    // textColor wins over rg_text_color.
    TextViewCompat.setTextAppearance(this, resId)
    setRgTextColor(rgTextColorIndex)

    if (xmlTextSize > 0) setTextSize(TypedValue.COMPLEX_UNIT_SP, xmlTextSize)
    if (textColorDefined && xmlTextColor != UNDEFINED_COLOR) setTextColor(xmlTextColor)

    invalidate()
    requestLayout()
  }

  fun setTextCode(code: Int) {
    // Saved so the new style changes size and font but not the colours currently shown.
    val colors = textColors
    setTextCodeAppearance(code)
    setTextColor(colors)
  }

  fun setRgTextColor(rgTextColor: Int){
    // Any value other than light or dark leaves the colour unchanged.
    when (rgTextColor){
      TextColor.light -> setTextColor(ContextCompat.getColor(context, R.color.grey_3))
      TextColor.dark -> setTextColor(ContextCompat.getColor(context, R.color.black_1))
    }
  }

  // Maps rg_text_code values to text appearance styles
  private fun setTextCodeAppearance(code: Int) {
    // Codes 15 to 18, negative codes and anything above 22 fall through to PA_B.
    when (code) {
      0 -> applyAppearance(R.style.RgTextView_H1)
      1 -> applyAppearance(R.style.RgTextView_H2)
      2 -> applyAppearance(R.style.RgTextView_H3)
      3 -> applyAppearance(R.style.RgTextView_H4_B)
      4 -> applyAppearance(R.style.RgTextView_H4_M)
      5 -> applyAppearance(R.style.RgTextView_H4_R)

      6 -> applyAppearance(R.style.RgTextView_H5_B)
      7 -> applyAppearance(R.style.RgTextView_H5_M)
      8 -> applyAppearance(R.style.RgTextView_H5_R)
      9 -> applyAppearance(R.style.RgTextView_H6_B)
      10 -> applyAppearance(R.style.RgTextView_H6_M)
      11 -> applyAppearance(R.style.RgTextView_H6_R)
      12 -> applyAppearance(R.style.RgTextView_H7_B)
      13 -> applyAppearance(R.style.RgTextView_H7_S)
      14 -> applyAppearance(R.style.RgTextView_H7_R)

      19 -> applyAppearance(R.style.RgTextView_PA_I)
      20 -> applyAppearance(R.style.RgTextView_PA_R)
      21 -> applyAppearance(R.style.RgTextView_PA_S)
      22 -> applyAppearance(R.style.RgTextView_PA_B)

      else -> applyAppearance(R.style.RgTextView_PA_B)
    }
  }

}
