/*
 * Tracks which forum group and lesson the user has picked. It reads the group from the interactor
 * at creation, saves each new pick back through it, and loads group and lesson lists on the IO
 * dispatcher into async state fields. Saving and fetching lessons uses the serial of the group
 * held in state, or an empty string when no group is set. The companion factory builds the view
 * model with an interactor from Koin.
 */
package com.dorrelia.presentation.view.grouplessonselector

import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.dorrelia.constants.DataSource
import com.dorrelia.domain.RoboguruInteractor
import com.dorrelia.domain.dto.RoboguruGroupDto
import com.dorrelia.domain.dto.RoboguruLessonDto
import com.dorrelia.ext.mapperAsyncData
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.android.getKoin

class RoboguruGroupLessonSelectorViewModel(
    initialState: RoboguruGroupLessonSelectorState,
    private val roboguruInteractor: RoboguruInteractor,
) : MavericksViewModel<RoboguruGroupLessonSelectorState>(initialState) {

    init {
        getSelectedGroupFromHome()
        // Each new view model starts with no lesson selected, and the interactor's saved lesson is
        // cleared too.
        setSelectedLesson(null)
    }

    private fun getSelectedGroupFromHome() {
        val selectedForumGroup = roboguruInteractor.getSelectedForumGroup(false)
        setState { copy(selectedRoboguruGroup = selectedForumGroup) }
    }

    fun getForumGroupList() {
        // `execute` first puts a loading value into `roboguruGroupDataDtoAsync`, then a success or
        // failure value when the call ends.
        suspend {
            roboguruInteractor.getForumGroupsHome(DataSource.ROBUGURU.sourceParam)
        }.execute(Dispatchers.IO) {
            copy(roboguruGroupDataDtoAsync = mapperAsyncData { it })
        }
    }

    fun setSelectedGroup(grade: RoboguruGroupDto) = withState { state ->
        setState {
            saveSelectedGroup(grade)
            copy(selectedRoboguruGroup = grade)
        }
    }

    fun setSelectedLesson(roboguruLessonDto: RoboguruLessonDto?) =
        setState {
            saveSelectedLesson(roboguruLessonDto)
            copy(selectedRoboguruLesson = roboguruLessonDto)
        }

    private fun saveSelectedGroup(grade: RoboguruGroupDto) {
        withState { state ->
            roboguruInteractor.setSelectedForumGroup(grade)
        }
    }

    private fun saveSelectedLesson(subject: RoboguruLessonDto?) {
        // The lesson is saved under the serial of the group currently in state.
        withState { state ->
            roboguruInteractor.saveSelectedForumLesson(subject, state.selectedRoboguruGroup?.serial ?: "")
        }
    }

    fun getSelectedGroupFromLocal() {
        val dto = roboguruInteractor.getSelectedForumGroup()
        setState { copy(selectedRoboguruGroup = dto) }
    }

    fun getSelectedLessonFromLocal() {
        val dto = roboguruInteractor.getSelectedForumGroup()
        // The lesson is looked up by the stored group's serial, not by the group in state.
        val selectedForumLesson = roboguruInteractor.getSelectedForumLesson(dto?.serial ?: "")
        setState { copy(selectedRoboguruLesson = selectedForumLesson) }
    }

    fun getForumLesson() {
        // The saved lesson is restored before the lesson list is fetched for the group in state.
        getSelectedLessonFromLocal()
        withState { state ->
            suspend {
                roboguruInteractor.getForumSubject(state.selectedRoboguruGroup?.serial ?: "")
            }.execute(Dispatchers.IO) {
                copy(roboguruLessonDataDtoAsync = mapperAsyncData { it })
            }
        }
    }

    companion object : MavericksViewModelFactory<RoboguruGroupLessonSelectorViewModel, RoboguruGroupLessonSelectorState> {

        @JvmStatic
        override fun create(
            viewModelContext: ViewModelContext,
            state: RoboguruGroupLessonSelectorState,
        ): RoboguruGroupLessonSelectorViewModel {

            // Resolved lazily from Koin's root scope of the hosting fragment or activity
            val interactor: RoboguruInteractor by if (viewModelContext is FragmentViewModelContext) {
                // A fragment context resolves the interactor from the fragment's Koin; any other
                // context uses the activity's.
                lazy { viewModelContext.fragment.getKoin().rootScope.get<RoboguruInteractor>() }
            } else {
                lazy { viewModelContext.activity.getKoin().rootScope.get<RoboguruInteractor>() }
            }

            return RoboguruGroupLessonSelectorViewModel(state, interactor)
        }
    }
}
