/*
 * Declares four states: IDLE and three ACTIVE variants.
 */
package com.telvivia

enum class State {
  IDLE, ACTIVE_NEUTRAL, ACTIVE_CORRECT, ACTIVE_WRONG
}
