/*
 * Holds the camera screen's state and changes it only through setState copies, while the
 * interactor stores the guide dismissal and the chosen forum lesson. On creation, the stored guide
 * status fills both the guide and hint flags. The companion factory gets the interactor from Koin.
 */
package com.dorrelia.presentation.screen.camera

import android.content.ComponentCallbacks
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.dorrelia.domain.RoboguruInteractor
import com.dorrelia.domain.dto.RoboguruLessonDto
import org.koin.android.ext.android.getKoin

class RoboguruCameraXViewModel(initialState: RoboguruCameraXState,
                               private val roboguruInteractor: RoboguruInteractor) :
        MavericksViewModel<RoboguruCameraXState>(initialState) {

    init {
        setState {
            copy(showMultiPhotoGuide =  roboguruInteractor.getStatusRoboguruMultiPhotoGuide(),
                    showMultiPhotoHint = roboguruInteractor.getStatusRoboguruMultiPhotoGuide())
        }
    }

    fun setFlashState(state: Boolean) {
        setState {
            copy(flashCameraIsOn = state)
        }
    }

    fun setCameraImageSource(source: String) {
        setState {
            copy(imageSource = source)
        }
    }

    /**
     * Hides the hint in state only; unlike disableMultiPhotoGuide, nothing goes to the interactor.
     */
    fun disableHintMultiPhoto() {
        setState {
            copy(showMultiPhotoHint = false)
        }
    }

    fun disableMultiPhotoGuide() {
        roboguruInteractor.disableRoboguruMultiPhotoGuide()
        setState {
            copy(showMultiPhotoGuide = false)
        }
    }

    fun setSelectedForumLesson(subject: RoboguruLessonDto?) {
        setState {
            // A null subject clears the preset without saving anything. Otherwise the lesson is
            // saved with the selected forum group's serial, or an empty serial when no group is
            // selected, and becomes the preset.
            val lesson = subject?.let {
                it.also {
                    roboguruInteractor.saveSelectedForumLesson(it, roboguruInteractor.getSelectedForumGroup()?.serial.orEmpty())
                }
            }
            copy(presetRoboguruLesson = lesson)
        }
    }

    companion object : MavericksViewModelFactory<RoboguruCameraXViewModel, RoboguruCameraXState> {

        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: RoboguruCameraXState): RoboguruCameraXViewModel {
            // Koin is reached through the fragment for fragment-hosted contexts and through the
            // activity otherwise; both are ComponentCallbacks, which getKoin extends.
            val viewModelHost: ComponentCallbacks = if (viewModelContext is FragmentViewModelContext) viewModelContext.fragment
            else viewModelContext.activity

            val roboguruInteractor = viewModelHost.getKoin().get<RoboguruInteractor>()
            return RoboguruCameraXViewModel(state, roboguruInteractor)
        }
    }
}
