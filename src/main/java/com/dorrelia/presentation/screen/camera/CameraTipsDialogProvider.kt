/*
 * Builds the camera tips dialog through newInstance(true) on each call.
 */
package com.dorrelia.presentation.screen.camera

import com.dorrelia.presentation.screen.cameratips.RoboguruCameraTipsDialogFragment

internal object CameraTipsDialogProvider : () -> RoboguruCameraTipsDialogFragment {
    override fun invoke(): RoboguruCameraTipsDialogFragment {
        return RoboguruCameraTipsDialogFragment.newInstance(true)
    }
}
