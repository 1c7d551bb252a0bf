/*
 * Builds or fetches a camera view model scoped to the fragment itself. When Mavericks calls invoke
 * with a state factory, invoke asks MavericksViewModelProvider for the view model. It passes a
 * FragmentViewModelContext built from the host activity, the fragment's arguments and the
 * fragment, keyed by the class name of viewModelClassInlined.
 */
package com.dorrelia.presentation.screen.camera

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

internal class FragmentViewModelFactory<VM : MavericksViewModel<RoboguruCameraXState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val viewModelClassInlined: KClass<out MavericksViewModel<RoboguruCameraXState>>
) : (MavericksStateFactory<VM,
    RoboguruCameraXState>) -> VM {
    override fun invoke(stateFactory: MavericksStateFactory<VM, RoboguruCameraXState>): VM {
        // requireActivity throws if the fragment is detached from its activity.
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            RoboguruCameraXState::class.java,
            FragmentViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
                fragment
            ),
            viewModelClassInlined.java.name,
            initialStateFactory = stateFactory,
        )
    }
}
