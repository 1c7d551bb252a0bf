/*
 * Builds an image-search record from a review state's photos and a waiting state's grade and
 * subject, adds the search result captured at construction, and passes it to the fragment's view
 * model through saveResponse.
 */
package com.dorrelia.presentation.screen.waiting

import android.net.Uri
import com.dorrelia.data.request.RoboguruImageSearchDto
import com.dorrelia.domain.dto.RoboguruResultDataDto
import com.dorrelia.presentation.screen.review.RoboguruReviewPhotoState
import com.dorrelia.utils.UriUtil

class RoboguruSearchSubmitLambda(
    private val searchResult: RoboguruResultDataDto,
    private val fragment: RoboguruWaitingResultFragment
) :
    Function2<RoboguruReviewPhotoState, RoboguruWaitingResultState, Unit> {
    override fun invoke(
        reviewState: RoboguruReviewPhotoState,
        waitingState: RoboguruWaitingResultState
    ) {
        val listImageOrc = reviewState.listPhoto
            .filter { it.imageUri != Uri.EMPTY }
            .map {
                val context = fragment.requireContext()
                "file://${UriUtil.getPath(context, it.imageUri).orEmpty()}"
            }
        // A missing group or lesson gives empty strings rather than nulls.
        val image = RoboguruImageSearchDto(
            gradeSerial = waitingState.roboguruGroupDto?.serial.orEmpty(),
            gradeName = waitingState.roboguruGroupDto?.displayName.orEmpty(),
            subjectName = waitingState.roboguruLessonDto?.displayName.orEmpty(),
            images = listImageOrc,
            searchResult = searchResult
        )
        fragment.viewModel.saveResponse(image)
    }
}
