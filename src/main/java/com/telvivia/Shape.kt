/*
 * Declares two shape values, OVAL and CIRCLE.
 */
package com.telvivia

enum class Shape{
  OVAL, CIRCLE
}
