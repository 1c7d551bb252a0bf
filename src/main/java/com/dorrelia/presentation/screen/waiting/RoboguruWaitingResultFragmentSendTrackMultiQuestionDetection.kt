/*
 * Sends a roboguruMultiQuestionDetected tracking event tagged with the current state's OCR
 * identifier.
 */
package com.dorrelia.presentation.screen.waiting

import com.dorrelia.utils.ForumTrackingUtil
import kotlin.jvm.internal.Lambda

class RoboguruWaitingResultFragmentSendTrackMultiQuestionDetection: Lambda<Unit>(1), (RoboguruWaitingResultState) -> Unit {
    override fun invoke(state: RoboguruWaitingResultState) {
        // The map key is ocr_uuid, and its value comes from orcUUID exactly as the state names it.
        ForumTrackingUtil.sendRoboguruTracking("roboguruMultiQuestionDetected", mutableMapOf(
            "ocr_uuid" to state.orcUUID)
        )
    }
}
