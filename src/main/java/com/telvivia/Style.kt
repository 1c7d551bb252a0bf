/*
 * Declares two style values, FLAT and SHADOWED.
 */
package com.telvivia

enum class Style {
  FLAT, SHADOWED
}
