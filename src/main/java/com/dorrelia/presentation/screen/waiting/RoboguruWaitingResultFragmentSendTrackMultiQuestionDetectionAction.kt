/*
 * Records which button was tapped after multiple questions were detected, sending the current
 * state's OCR identifier along.
 */
package com.dorrelia.presentation.screen.waiting

import com.dorrelia.utils.ForumTrackingUtil
import kotlin.jvm.internal.Lambda

class RoboguruWaitingResultFragmentSendTrackMultiQuestionDetectionAction(val isForce: Boolean) : Lambda<Unit>(1), (RoboguruWaitingResultState) -> Unit {
    override fun invoke(state: RoboguruWaitingResultState) {
        // When isForce is true the event is roboguruClickTetapCariButton, and otherwise
        // roboguruClickCekHasilFotoButton; both carry ocr_uuid from state.orcUUID.
        ForumTrackingUtil.sendRoboguruTracking(
            if (isForce) "roboguruClickTetapCariButton" else "roboguruClickCekHasilFotoButton",
            mutableMapOf(
                "ocr_uuid" to state.orcUUID
            )
        )
    }
}
