/*
 * Builds or fetches a view model holding RoboguruCameraXState through MavericksViewModelProvider.
 * It uses a FragmentViewModelContext, which carries the fragment along with its activity and
 * arguments. The key is the Java name of inlinedViewModelClass, the same key the delegate builds,
 * so both look up one stored instance.
 */
package com.dorrelia.presentation.screen.camera

import androidx.fragment.app.Fragment

import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider

import kotlin.reflect.KClass

class RoboguruCameraXFragmentFragmentViewModelFactory<VM : MavericksViewModel<RoboguruCameraXState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val inlinedViewModelClass: KClass<*>
) : (MavericksStateFactory<VM, RoboguruCameraXState>) -> VM {

    override fun invoke(stateFactory: MavericksStateFactory<VM, RoboguruCameraXState>): VM {
        // requireActivity throws when the fragment is detached, so call this only after the
        // fragment is attached.
        return MavericksViewModelProvider.get(
            viewModelClass = viewModelClass.java,
            stateClass = RoboguruCameraXState::class.java,
            viewModelContext = FragmentViewModelContext(
                activity = fragment.requireActivity(),
                args = fragment._fragmentArgsProvider(),
                fragment = fragment
            ),
            key = inlinedViewModelClass.java.name,
            initialStateFactory = stateFactory
        )
    }

}
