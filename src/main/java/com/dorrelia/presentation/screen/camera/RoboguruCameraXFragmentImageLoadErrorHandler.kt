/*
 * Reports a failed image save with a general error toast. The throwable is ignored, and nothing is
 * shown if the fragment has no activity.
 */
package com.dorrelia.presentation.screen.camera

import com.dorrelia.R
import com.dorrelia.ext.showToast

internal class RoboguruCameraXFragmentImageLoadErrorHandler(
    private val fragment: RoboguruCameraXFragment
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        fragment.activity?.run {
            showToast(fragment.getString(R.string.forum_message_general_error))
        }
    }

}
