/*
 * Builds or fetches a view model holding RoboguruReviewPhotoState through
 * MavericksViewModelProvider. It uses an activity-level context, so the instance belongs to the
 * fragment's host activity rather than to the fragment. The delegate supplies the state factory,
 * and the string from keyFactory picks which stored instance is reused.
 */
package com.dorrelia.presentation.screen.camera

import androidx.fragment.app.Fragment

import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.dorrelia.presentation.screen.review.RoboguruReviewPhotoState

import kotlin.reflect.KClass

class RoboguruCameraXFragmentActivityViewModelFactory<VM : MavericksViewModel<RoboguruReviewPhotoState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyFactory: () -> String
) : (MavericksStateFactory<VM, RoboguruReviewPhotoState>) -> VM {

    override fun invoke(stateFactory: MavericksStateFactory<VM, RoboguruReviewPhotoState>): VM {
        // requireActivity throws if the fragment is not attached, so this must run only after
        // attachment; keyFactory is called again on every invocation.
        return MavericksViewModelProvider.get(
            viewModelClass = viewModelClass.java,
            stateClass = RoboguruReviewPhotoState::class.java,
            viewModelContext = ActivityViewModelContext(
                activity = fragment.requireActivity(),
                args = fragment._fragmentArgsProvider()
            ),
            key = keyFactory(),
            initialStateFactory = stateFactory
        )
    }

}
