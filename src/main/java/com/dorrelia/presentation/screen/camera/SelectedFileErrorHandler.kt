/*
 * Shows a general error toast for any throwable it receives, and does nothing when the fragment
 * has no activity.
 */
package com.dorrelia.presentation.screen.camera

import com.dorrelia.R
import com.dorrelia.ext.showToast

internal class SelectedFileErrorHandler(private val fragment: RoboguruCameraXMultiPhotoFragment) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        fragment.activity?.also { activity ->
            activity.showToast(fragment.getString(R.string.forum_message_general_error))
        }
    }
}
