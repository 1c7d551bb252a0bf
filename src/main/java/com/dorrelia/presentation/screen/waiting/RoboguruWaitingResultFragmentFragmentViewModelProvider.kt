/*
 * Creates or fetches a view model with RoboguruWaitingResultState through
 * MavericksViewModelProvider, using FragmentViewModelContext so the model is tied to this fragment
 * instead of being shared across the activity.
 */
package com.dorrelia.presentation.screen.waiting

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class RoboguruWaitingResultFragmentFragmentViewModelProvider<VM : MavericksViewModel<RoboguruWaitingResultState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val viewModelKeyClass: KClass<*>
) : Lambda<VM>(1), (MavericksStateFactory<VM, RoboguruWaitingResultState>) -> VM {
    override fun invoke(stateFactory: MavericksStateFactory<VM, RoboguruWaitingResultState>): VM {
        // The fragment appears both as the args source and as the context owner; requireActivity
        // throws when detached, and a host that isn't a ComponentActivity fails the cast.
        return MavericksViewModelProvider.get(
                viewModelClass.java,
                RoboguruWaitingResultState::class.java,
                FragmentViewModelContext(
                    fragment.requireActivity() as ComponentActivity,
                    fragment._fragmentArgsProvider(),
                    fragment
                ),
            key = viewModelKeyClass.java.name,
                initialStateFactory = stateFactory
            )
    }
}
