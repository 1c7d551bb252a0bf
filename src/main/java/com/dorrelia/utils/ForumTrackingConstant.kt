package com.dorrelia.utils

/**
 * Event names, contexts and keys the waiting screen sends for multi-question detection.
 */
object ForumTrackingConstant {
    /**
     * Holds the same string as ROBOGURU_MULTI_QUESTION_DETECTED; changing only one makes the two
     * differ.
     */
    const val ACTION_ROBOGURU_DETECTED_MULTI_QUESTION = "roboguruMultiQuestionDetected"
    const val ROBOGURU_MULTI_QUESTION_DETECTED = "roboguruMultiQuestionDetected"
    const val FORCE_WATERFALL = "roboguruClickTetapCariButton"
    const val RETRY_CROP = "roboguruClickCekHasilFotoButton"
    const val SEARCH_UUID = "ocr_uuid"
}
