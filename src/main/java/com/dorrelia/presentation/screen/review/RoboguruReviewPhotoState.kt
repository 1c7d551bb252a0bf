/*
 * Immutable Mavericks state for the photo review screen: an upload result that starts
 * Uninitialized, an optional preset lesson, a tutorial flag, the chosen image, the photo list and
 * a current index.
 */
package com.dorrelia.presentation.screen.review

import android.net.Uri
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.dorrelia.domain.dto.ReviewPhotoDto
import com.dorrelia.domain.dto.RoboguruLessonDto
import com.dorrelia.domain.dto.RoboguruUploadS3Dto

data class RoboguruReviewPhotoState(
    val forumOcrDtoAsync: Async<RoboguruUploadS3Dto> = Uninitialized,
    val presetRoboguruLesson : RoboguruLessonDto? = null,
    val isTutorial: Boolean = false,
    val selectedImage: Uri = Uri.EMPTY,
    val listPhoto: List<ReviewPhotoDto> = listOf(),
    val indexPhoto: Int = 1
) : MavericksState
