/*
 * Builds or fetches a review-photo view model scoped to the fragment's host activity. Mavericks
 * calls invoke with a state factory, and the request goes to MavericksViewModelProvider with an
 * ActivityViewModelContext. As a result, fragments of the same activity that pass the same key
 * string get one shared instance.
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

internal class ActivityViewModelFactory<VM : MavericksViewModel<RoboguruReviewPhotoState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyFactory: () -> String
) : (MavericksStateFactory<VM,
    RoboguruReviewPhotoState>) -> VM {
    override fun invoke(stateFactory: MavericksStateFactory<VM, RoboguruReviewPhotoState>): VM {
        // requireActivity throws if the fragment is not attached, so invoke has to run while the
        // fragment has an activity.
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            RoboguruReviewPhotoState::class.java,
            ActivityViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
            ),
            keyFactory.invoke(),
            initialStateFactory = stateFactory,
        )
    }
}
