/*
 * Holds the state of a waiting screen that gets a search result. On creation it reads the selected
 * forum group and lesson from RoboguruInteractor into RoboguruWaitingResultState. After that,
 * callers start a question search, save a returned image search, or record an OCR UUID. Each of
 * these writes only through setState. The companion factory gets the interactor from Koin's root
 * scope.
 */
package com.dorrelia.presentation.screen.waiting

import android.util.Log
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.dorrelia.data.request.RoboguruImageSearchDto
import com.dorrelia.domain.RoboguruInteractor
import com.dorrelia.ext.mapperAsyncData
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.android.getKoin

class RoboguruWaitingResultViewModel(
    initialState: RoboguruWaitingResultState,
    private val roboguruInteractor: RoboguruInteractor
) : MavericksViewModel<RoboguruWaitingResultState>(initialState) {

    /**
     * Both loads run synchronously during construction, so the state already has the group and
     * lesson before any caller can start a search.
     */
    init {
        getSelectedForumGrade()
        getSelectedForumSubject()
    }

    private fun getSelectedForumGrade() {
        val selectedForumGroup = roboguruInteractor.getSelectedForumGroup()
        setState { copy(roboguruGroupDto = selectedForumGroup) }
    }

    /**
     * This asks the interactor for the group again rather than reading roboguruGroupDto from
     * state, so it does not rely on getSelectedForumGrade having run first.
     */
    private fun getSelectedForumSubject() {
        setState {
            // When no group is selected, the serial is null and an empty string is passed to
            // getSelectedForumLesson instead.
            copy(
                roboguruLessonDto = roboguruInteractor.getSelectedForumLesson(
                    roboguruInteractor.getSelectedForumGroup()?.serial
                        ?: ""
                )
            )
        }
    }

    fun searchQuestion(params: Map<String, String>) {
        // The search runs on Dispatchers.IO, and each Async state it passes through (loading,
        // success, fail) is stored in forumRoboguruResultDataAsync.
        suspend {
            roboguruInteractor.searchQuestion(params)
        }.execute(Dispatchers.IO) {
            copy(forumRoboguruResultDataAsync = mapperAsyncData { it })
        }
    }

    fun saveResponse(imageSearch: RoboguruImageSearchDto) {
        Log.d(
            RoboguruWaitingResultFragment::class.java.simpleName,
            "search_output : $imageSearch"
        )
        // hasDataBeenSaved becomes true only inside the interactor's completion callback, not when
        // saveRoboguruResult returns.
        roboguruInteractor.saveRoboguruResult(imageSearch) {
            setState { copy(hasDataBeenSaved = true) }
        }
    }

    fun setOCRUUID(ocrUUID: String) {
        setState { copy(orcUUID = ocrUUID) }
    }

    /**
     * Mavericks calls this to build the view model, supplying the initial state along with either
     * a fragment context or an activity context.
     */
    companion object : MavericksViewModelFactory<RoboguruWaitingResultViewModel, RoboguruWaitingResultState> {
        @JvmStatic
        override fun create(
            viewModelContext: ViewModelContext,
            state: RoboguruWaitingResultState
        ): RoboguruWaitingResultViewModel {
            return RoboguruWaitingResultViewModel(
                state,
                if (viewModelContext is FragmentViewModelContext) {
                    viewModelContext.fragment.getKoin().rootScope.inject<RoboguruInteractor>().value
                } else {
                    viewModelContext.activity.getKoin().rootScope.inject<RoboguruInteractor>().value
                }
            )
        }
    }
}
