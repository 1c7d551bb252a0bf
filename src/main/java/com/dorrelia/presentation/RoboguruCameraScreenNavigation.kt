/*
 * Navigation contract that camera-flow fragments call on their host activity. The defaults let
 * callers omit isFromMultiPhoto and isFromGallery, both of which are false.
 */
package com.dorrelia.presentation

import android.net.Uri

interface RoboguruCameraScreenNavigation {
    fun navigateToPostForum()
    fun navigateToCameraSearch()
    fun navigateToCameraMultiPhoto()
    fun navigateToWaitingResult(imageUri: String, isFromMultiPhoto: Boolean = false)
    fun navigateToCameraSearchPreview(imageUri: Uri, isTutorial: Boolean, isMultiPhoto: Boolean, isFromGallery: Boolean = false)
    fun navigateToReviewPhotoPage()
    fun navigateToRoboguruResult()
}
