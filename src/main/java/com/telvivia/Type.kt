/*
 * Declares seven values; declaration order fixes each one's ordinal.
 */
package com.telvivia

enum class Type {
  PRIMARY, SECONDARY, TERTIARY, GHOST_WHITE, GHOST_ORANGE, GHOST_BLUE, GHOST_GREY
}
