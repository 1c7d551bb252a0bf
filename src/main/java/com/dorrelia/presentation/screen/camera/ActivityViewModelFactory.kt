package com.dorrelia.presentation.screen.camera

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.dorrelia.presentation.screen.review.RoboguruReviewPhotoState
import kotlin.reflect.KClass

internal class ActivityViewModelFactory(
    private val viewModelClass: KClass<out MavericksViewModel<RoboguruReviewPhotoState>>,
    private val fragment: Fragment,
    private val keyFactory: () -> String
) : (MavericksStateFactory<MavericksViewModel<RoboguruReviewPhotoState>,
    RoboguruReviewPhotoState>) -> MavericksViewModel<RoboguruReviewPhotoState> {
    override fun invoke(stateFactory: MavericksStateFactory<MavericksViewModel<RoboguruReviewPhotoState>, RoboguruReviewPhotoState>): MavericksViewModel<RoboguruReviewPhotoState> {
        // Scoping to the activity means fragments of the same activity that ask with the same key
        // share one review view model.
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
