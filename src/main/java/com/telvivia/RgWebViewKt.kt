package com.telvivia

import android.content.Context
import android.content.res.Configuration

/**
 * On API 17 and up returns a context with an empty Configuration; older versions get the receiver
 * unchanged.
 */
fun Context.getFixedContext(): Context {
  return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
    this.createConfigurationContext(Configuration())
  else
    this
}
