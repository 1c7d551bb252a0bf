/*
 * Holds an image preview screen's state and changes it only through Mavericks reducers. Setters
 * record the crop flag, image URI and tutorial completion, uploadImage sends file metadata through
 * the interactor and tracks the result in forumOcrDtoAsync, and getSelectedSubject fills in the
 * chosen lesson. The companion factory builds each instance with an interactor from Koin.
 */
package com.dorrelia.presentation.preview

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.dorrelia.data.request.RoboguruMetaFile
import com.dorrelia.domain.RoboguruInteractor
import com.dorrelia.ext.mapperAsyncData
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.android.getKoin

class RoboguruPreviewViewModel(
    initialState: RoboguruPreviewState,
    private val roboguruInteractor: RoboguruInteractor
): MavericksViewModel<RoboguruPreviewState>(initialState) {
    fun setFlagCrop(isCrop: Boolean){
        setState { copy(flagCrop = isCrop) }
    }

    fun setImageUri(imageUri: Uri){
        setState { copy(imageUri = imageUri) }
    }

    fun setFinishTutorial(){
        setState { copy(finishTutorial = true) }
    }

    /**
     * execute copies the request's loading, success or failure state into forumOcrDtoAsync after
     * passing it through mapperAsyncData with an identity lambda.
     */
    fun uploadImage(metaFile: RoboguruMetaFile) {
        suspend {
            roboguruInteractor.uploadFileToS3(metaFile)
        }.execute(Dispatchers.IO) {
            copy(forumOcrDtoAsync = mapperAsyncData { it })
        }
    }

    /**
     * The lesson lookup uses the serial of the group found first, and an empty serial when no
     * group is selected.
     */
    fun getSelectedSubject() = setState {
        val selectedForumGroup = roboguruInteractor.getSelectedForumGroup()
        val selectedForumLesson = roboguruInteractor.getSelectedForumLesson(selectedForumGroup?.serial.orEmpty())
        copy(
            selectedSubject = selectedForumLesson
        )
    }

    companion object : MavericksViewModelFactory<RoboguruPreviewViewModel, RoboguruPreviewState> {
        @JvmStatic override fun create(viewModelContext: ViewModelContext, state: RoboguruPreviewState): RoboguruPreviewViewModel {
            // Resolve the interactor from Koin's root scope of the hosting fragment or activity
            val interactor = viewModelContext.run {
                // A fragment-based context resolves through its fragment, and any other context
                // through its activity.
                if(this is FragmentViewModelContext){
                    fragment<Fragment>().getKoin().rootScope.inject<RoboguruInteractor>()
                } else {
                    activity<FragmentActivity>().getKoin().rootScope.inject<RoboguruInteractor>()
                }
            }
            return RoboguruPreviewViewModel(
                initialState = state,
                roboguruInteractor = interactor.value
            )
        }
    }
}
