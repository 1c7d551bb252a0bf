/*
 * Hands RoboguruCameraXFragment a lazily created Mavericks view model whose state is
 * RoboguruReviewPhotoState. Kotlin calls provideDelegate when a property is declared with `by`,
 * and the library then builds the view model on first access through viewModelProvider.
 */
package com.dorrelia.presentation.screen.camera


import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.dorrelia.presentation.screen.review.RoboguruReviewPhotoState

import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class RoboguruCameraXFragmentActivityViewModelDelegate<VM : MavericksViewModel<RoboguruReviewPhotoState>>(
    private val viewModelClass: KClass<VM>,
    private val existingViewModel: Boolean,
    private val viewModelProvider: (MavericksStateFactory<VM, RoboguruReviewPhotoState>) -> VM,
    private val keyFactory: () -> String
) : MavericksDelegateProvider<RoboguruCameraXFragment, VM>() {

    override fun provideDelegate(
        thisRef: RoboguruCameraXFragment,
        property: KProperty<*>
    ): Lazy<VM> {
        // keyFactory is wrapped rather than called here, so the key is whatever it returns when
        // the library asks for it; existingViewModel is forwarded unchanged.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            RoboguruCameraXFragmentActivityViewModelKeyFactoryWrapper(keyFactory),
            RoboguruReviewPhotoState::class,
            existingViewModel,
            viewModelProvider
        )
    }

}
