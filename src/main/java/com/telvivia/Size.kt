/*
 * Declares three size values, in the order L, M, S.
 */
package com.telvivia

enum class Size {
  L, M, S
}
