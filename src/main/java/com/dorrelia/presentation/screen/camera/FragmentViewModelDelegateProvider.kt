package com.dorrelia.presentation.screen.camera

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

internal class FragmentViewModelDelegateProvider(
    private val viewModelClass: KClass<out MavericksViewModel<RoboguruCameraXState>>,
    private val existingViewModel: Boolean,
    private val viewModelProvider: (MavericksStateFactory<MavericksViewModel<RoboguruCameraXState>,
        RoboguruCameraXState>) -> MavericksViewModel<RoboguruCameraXState>,
    private val viewModelClassInlined: KClass<out MavericksViewModel<RoboguruCameraXState>>
) : MavericksDelegateProvider<Fragment, MavericksViewModel<RoboguruCameraXState>>() {
    override fun provideDelegate(
        thisRef: Fragment,
        property: KProperty<*>
    ): Lazy<MavericksViewModel<RoboguruCameraXState>> {
        // The key is the inlined class's name, the same one used when FragmentViewModelFactory
        // builds the view model.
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
