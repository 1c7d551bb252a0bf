package com.telvivia.loadingrv

/**
 * RV Load Callback used for providing callback when action "Load More" is triggered,
 * and when a reload is requested.
 */
interface RvCallBack {
    /**
     * Called when the try again button in ViewLoading is pressed.
     */
    fun onLoadMore()

    fun onReload()
}
