/*
 * Mavericks state holding the image Uri, three mode flags, a selected lesson, an async upload
 * result and a map of tracking values; the secondary constructor lets Mavericks build the initial
 * state from RoboguruPreviewArgs.
 */
package com.dorrelia.presentation.preview

import android.net.Uri
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.dorrelia.domain.dto.RoboguruLessonDto
import com.dorrelia.domain.dto.RoboguruUploadS3Dto

data class RoboguruPreviewState(
    val trackingEditPageRotateButtonClicked: MutableMap<String, String> = mutableMapOf(),
    val selectedSubject: RoboguruLessonDto? = null,
    val forumOcrDtoAsync: Async<RoboguruUploadS3Dto> = Uninitialized,
    val flagCrop: Boolean = true,
    val imageUri: Uri,
    val isTutorial: Boolean,
    val isMultiPhoto: Boolean,
    val finishTutorial: Boolean = false,
    val isFromGallery: Boolean
) : MavericksState {
    /**
     * Copies the four argument fields; every other property keeps its default, so the upload
     * starts Uninitialized, flagCrop starts true and no subject is selected.
     */
    constructor(args: RoboguruPreviewArgs) : this(
        imageUri = args.imageUri,
        isTutorial = args.isTutorial,
        isMultiPhoto = args.isMultiPhoto,
        isFromGallery = args.isFromGallery
    )
}
