/*
 * Hands RoboguruCameraXFragment a lazily created Mavericks view model whose state is
 * RoboguruCameraXState. Kotlin calls provideDelegate when a property is declared with `by`, and
 * the library builds the view model on first access through viewModelProvider.
 */
package com.dorrelia.presentation.screen.camera


import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel

import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class RoboguruCameraXFragmentFragmentViewModelDelegate<VM : MavericksViewModel<RoboguruCameraXState>>(
    private val viewModelClass: KClass<VM>,
    private val existingViewModel: Boolean,
    private val viewModelProvider: (MavericksStateFactory<VM, RoboguruCameraXState>) -> VM,
    private val inlinedViewModelClass: KClass<*>
) : MavericksDelegateProvider<RoboguruCameraXFragment, VM>() {

    override fun provideDelegate(
        thisRef: RoboguruCameraXFragment,
        property: KProperty<*>
    ): Lazy<VM> {
        // The key comes from inlinedViewModelClass, not viewModelClass, and matches the key
        // RoboguruCameraXFragmentFragmentViewModelFactory passes.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            RoboguruCameraXFragmentFragmentViewModelKey(inlinedViewModelClass),
            RoboguruCameraXState::class,
            existingViewModel,
            viewModelProvider
        )
    }

}
