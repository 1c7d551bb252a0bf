/*
 * Lets the camera fragment declare a property delegate for a view model holding
 * RoboguruCameraXState. Mavericks receives the view model class, the state class, the creation
 * function and a key source. It returns a Lazy that resolves the view model on first access.
 */
package com.dorrelia.presentation.screen.camera

import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

internal class FragmentViewModelDelegateProvider<VM : MavericksViewModel<RoboguruCameraXState>>(
    private val viewModelClass: KClass<VM>,
    private val existingViewModel: Boolean,
    private val viewModelProvider: (MavericksStateFactory<VM,
        RoboguruCameraXState>) -> VM,
    private val viewModelClassInlined: KClass<out MavericksViewModel<RoboguruCameraXState>>
) : MavericksDelegateProvider<RoboguruCameraXMultiPhotoFragment, VM>() {
    override fun provideDelegate(
        thisRef: RoboguruCameraXMultiPhotoFragment,
        property: KProperty<*>
    ): Lazy<VM> {
        // The key comes from viewModelClassInlined, which FragmentViewModelFactory also uses for
        // its key, so both should receive the same class for the keys to agree.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass = viewModelClass,
            keyFactory = FragmentViewModelClassName(viewModelClassInlined),
            stateClass = RoboguruCameraXState::class,
            existingViewModel = existingViewModel,
            viewModelProvider = viewModelProvider
        )
    }
}
