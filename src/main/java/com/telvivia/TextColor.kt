/*
 * Integer codes that RgTextView.setRgTextColor matches: light is 0, dark is 1.
 */
package com.telvivia

object TextColor {
  const val light = 0
  const val dark = 1
}
