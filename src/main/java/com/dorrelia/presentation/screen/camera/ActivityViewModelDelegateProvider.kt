/*
 * Lets the camera fragment declare a property delegate for a view model whose state is
 * RoboguruReviewPhotoState. When the property is bound, provideDelegate hands the view model
 * class, the state class, the key source and the creation function to Mavericks. Mavericks returns
 * a Lazy that builds or finds the view model on first access.
 */
package com.dorrelia.presentation.screen.camera

import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.dorrelia.presentation.screen.review.RoboguruReviewPhotoState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

internal class ActivityViewModelDelegateProvider<VM : MavericksViewModel<RoboguruReviewPhotoState>>(
    private val viewModelClass: KClass<VM>,
    private val existingViewModel: Boolean,
    private val viewModelProvider: (MavericksStateFactory<VM, RoboguruReviewPhotoState>) -> VM,
    private val keyFactory: () -> String
) : MavericksDelegateProvider<RoboguruCameraXMultiPhotoFragment, VM>() {
    override fun provideDelegate(
        thisRef: RoboguruCameraXMultiPhotoFragment,
        property: KProperty<*>
    ): Lazy<VM> {
        // keyFactory is wrapped here rather than called, so the key string is produced whenever
        // Mavericks asks for it, not when the property is bound.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass = viewModelClass,
            keyFactory = ActivityViewModelKeyProvider(keyFactory),
            stateClass = RoboguruReviewPhotoState::class,
            existingViewModel = existingViewModel,
            viewModelProvider = viewModelProvider
        )
    }
}
