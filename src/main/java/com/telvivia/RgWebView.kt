/*
 * A WebView with JavaScript, DOM storage and automatic image loading on, built on a context made
 * from a default Configuration, that clears its cache and history when detached.
 */
package com.telvivia

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient

class RgWebView : WebView {
  constructor(context: Context) : this(context, null)
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context.getFixedContext(), attrs, defStyleAttr) {
    initConfiguration()
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context.getFixedContext(), attrs, defStyleAttr, defStyleRes) {
    initConfiguration()
  }

  private fun initConfiguration() {
    webViewClient = WebViewClient()
    with(settings) {
      javaScriptEnabled = true
      loadsImagesAutomatically = true
      loadWithOverviewMode = true
      domStorageEnabled = true
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // The true argument also removes cached files on disk, not only memory.
    clearCache(true)
    clearHistory()
    onPause()
    removeAllViews()
    destroyDrawingCache()
  }
}

/**
 * From API 17 it returns a context from createConfigurationContext with a default Configuration,
 * and below that the caller's context as is.
 */
fun Context.getFixedContext(): Context {
  return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
    this.createConfigurationContext(Configuration())
  else
    this
}
