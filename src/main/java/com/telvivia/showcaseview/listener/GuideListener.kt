package com.telvivia.showcaseview.listener

import android.view.View

/**
 * Told when a guide is dismissed, with the target view it pointed at.
 */
interface GuideListener {
    /**
     * Receives the target view, not the guide's own message view.
     */
    fun onDismiss(view: View)
}
