/*
 * Creates or fetches a view model with RoboguruReviewPhotoState through
 * MavericksViewModelProvider, scoped to the fragment's host activity so fragments of that activity
 * can share it.
 */
package com.dorrelia.presentation.screen.waiting

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.dorrelia.presentation.screen.review.RoboguruReviewPhotoState
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class RoboguruWaitingResultFragmentActivityViewModelProvider<VM : MavericksViewModel<RoboguruReviewPhotoState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyFactory: () -> String
) : Lambda<VM>(1), (MavericksStateFactory<VM, RoboguruReviewPhotoState>) -> VM {
    /**
     * Evaluated whenever the delegate needs the model; stateFactory builds the initial state only
     * if Mavericks has no stored model for this key.
     */
    override fun invoke(stateFactory: MavericksStateFactory<VM, RoboguruReviewPhotoState>): VM {
        // requireActivity throws if the fragment is detached, and the cast throws
        // ClassCastException unless the host is a ComponentActivity; keyFactory is called anew on
        // each invoke, so equal keys in one activity resolve to one instance.
        return MavericksViewModelProvider.get(
                viewModelClass.java,
                RoboguruReviewPhotoState::class.java,
                ActivityViewModelContext(
                    fragment.requireActivity() as ComponentActivity,
                    fragment._fragmentArgsProvider()
                ),
                key = keyFactory(),
                initialStateFactory = stateFactory
            )
    }
}
