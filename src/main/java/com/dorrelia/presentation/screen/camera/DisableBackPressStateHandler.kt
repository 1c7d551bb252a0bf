/*
 * Sends back navigation to the review page once a photo exists, and otherwise finishes the
 * activity.
 */
package com.dorrelia.presentation.screen.camera

import android.net.Uri
import com.dorrelia.presentation.screen.review.RoboguruReviewPhotoState

internal class DisableBackPressStateHandler(private val fragment: RoboguruCameraXMultiPhotoFragment) : (RoboguruReviewPhotoState) -> Unit? {
    override fun invoke(reviewState: RoboguruReviewPhotoState): Unit? {
        // An entry counts as a photo when its imageUri is not Uri.EMPTY, so an empty list finishes
        // the activity.
        val containsPhoto = reviewState.listPhoto.any {
            it.imageUri != Uri.EMPTY
        }
        return if (containsPhoto) {
            fragment.forumScreenNavigator?.navigateToReviewPhotoPage()
        } else {
            fragment.activity?.finish()
        }
    }
}
