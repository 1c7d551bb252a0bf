/*
 * Declares two spinner kinds, SELECTION and SORTING.
 */
package com.telvivia

enum class SpinnerType {
  SELECTION, SORTING
}
