/*
 * Holds the state of a photo review screen: the picked photos, which one is selected, a preset
 * lesson, a tutorial flag and the result of an upload. Every change goes through Mavericks
 * setState or withState as a copy of the state. The photo list ends with an empty-URI entry while
 * it holds fewer than MAX_PHOTO photos. The preset lesson is read once at construction and saved
 * back through the interactor, keyed by the selected group's serial or an empty string.
 */
package com.dorrelia.presentation.screen.review

import android.net.Uri
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.dorrelia.data.request.RoboguruMetaFile
import com.dorrelia.domain.RoboguruInteractor
import com.dorrelia.domain.dto.ReviewPhotoDto
import com.dorrelia.domain.dto.RoboguruLessonDto
import com.dorrelia.ext.mapperAsyncData
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.android.getKoin

class RoboguruReviewPhotoViewModel(
    initialState: RoboguruReviewPhotoState,
    private val forumInteractor: RoboguruInteractor
) : MavericksViewModel<RoboguruReviewPhotoState>(initialState) {

    companion object : MavericksViewModelFactory<RoboguruReviewPhotoViewModel, RoboguruReviewPhotoState> {
        private const val MAX_PHOTO = 3
        @JvmStatic
        override fun create(
            viewModelContext: ViewModelContext,
            state: RoboguruReviewPhotoState
        ): RoboguruReviewPhotoViewModel {
            // The interactor is resolved from the Koin root scope of the hosting fragment or activity
            val forumInteractor: Lazy<RoboguruInteractor> =
                when (viewModelContext) {
                    is FragmentViewModelContext -> lazy { viewModelContext.fragment.getKoin().rootScope.get<RoboguruInteractor>() }
                    else -> lazy { viewModelContext.activity.getKoin().rootScope.get<RoboguruInteractor>() }
                }
            return RoboguruReviewPhotoViewModel(state, forumInteractor.value)
        }
    }

    init {
        setState {
            copy(
                presetRoboguruLesson = forumInteractor.getSelectedForumLesson(forumInteractor.getSelectedForumGroup()?.serial.orEmpty())
            )
        }
    }

    fun setSelectedForumLesson(subject: RoboguruLessonDto?) {
        setState {
            // Passing null clears the preset without saving anything. A non-null lesson is saved
            // first and then stored in state.
            copy(
                presetRoboguruLesson = subject?.let {
                    forumInteractor.saveSelectedForumLesson(subject, forumInteractor.getSelectedForumGroup()?.serial.orEmpty())
                    subject
                }
            )
        }
    }

    fun addImage(imageUri: Uri) {
        withState {
            val listData = it.listPhoto.toMutableList()
            // Drops the placeholder, deselects every entry and appends the new photo as the
            // selected one. For example, [A, empty] plus B gives [A, B, empty], while [A, B,
            // empty] plus C gives [A, B, C] with no placeholder.
            listData.removeAll { item -> item.imageUri == Uri.EMPTY }
            listData.map { item -> item.isSelected = false }
            listData.add(listData.size, ReviewPhotoDto(imageUri, true))
            // An empty entry stands for the slot where another photo can be added
            if (listData.size < MAX_PHOTO) {
                listData.add(ReviewPhotoDto())
            }

            setState {
                copy(
                    selectedImage = imageUri,
                    listPhoto = listData
                )
            }
        }

    }

    fun setupTutorial() {
        setState { copy(isTutorial = true) }
    }

    fun deleteImage() {
        withState {
            val listData = it.listPhoto.toMutableList()
            // Removes the selected photo and the placeholder, then adds the placeholder back when
            // two or fewer photos remain. For example, [A, B, C] with B selected becomes [A, C,
            // empty], and A is selected.
            listData.removeAll { item -> item.imageUri == it.selectedImage || item.imageUri == Uri.EMPTY }
            if (listData.size <= 2) listData.add(ReviewPhotoDto())
            listData.firstOrNull { item -> item.imageUri != Uri.EMPTY }?.isSelected = true

            setState {
                copy(
                    selectedImage = listData.first().imageUri,
                    listPhoto = listData,
                )
            }
        }
    }

    fun setSelectedImage(imageUri: Uri) {
        // Taps on the placeholder slot leave the current selection unchanged.
        if (imageUri != Uri.EMPTY) {
            setState {
                copy(selectedImage = imageUri)
            }
        }
    }

    fun resetState() {
        setState {
            // Keeps selectedImage and the preset lesson.
            copy(isTutorial = false, listPhoto = mutableListOf())
        }
    }

    fun updateIndexPosition(position: Int) = setState { copy(indexPhoto = position) }

    fun uploadImage(metaFile: RoboguruMetaFile) {
        // The upload runs on the IO dispatcher, and its result is stored through mapperAsyncData
        // with an identity mapping.
        suspend {
            forumInteractor.uploadFileToS3(metaFile)
        }.execute(Dispatchers.IO) {
            copy(forumOcrDtoAsync = mapperAsyncData { it })
        }
    }

    fun resetUploadState() = setState { copy(forumOcrDtoAsync = Uninitialized) }
}
