package com.telvivia.showcaseview.config

enum class DismissType {
    /**
     * will dismiss when clicking outside of the showcase
     */
    outside,
    /**
     * will dismiss when clicking anywhere including target view of the showcase
     */
    anywhere,
    /**
     * will dismiss when clicking the target view
     */
    targetView,
    /**
     * will dismiss when clicking the target view
     */
    targetViewNoClick,
    /**
     * will not dismiss
     */
    noDismiss
}
