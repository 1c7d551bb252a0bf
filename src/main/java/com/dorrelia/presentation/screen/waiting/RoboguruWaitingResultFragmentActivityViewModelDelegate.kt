/*
 * Builds the lazy property delegate for an activity-scoped Mavericks view model whose state is
 * RoboguruReviewPhotoState, so a fragment that is also a MavericksView can declare it with `by`.
 * The delegate takes the model class, the existing-model flag, a provider function and a key
 * function. The key function is wrapped before it reaches the Mavericks factory, and that factory
 * decides when the provider runs.
 */
package com.dorrelia.presentation.screen.waiting

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import com.dorrelia.presentation.screen.review.RoboguruReviewPhotoState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class RoboguruWaitingResultFragmentActivityViewModelDelegate<T, VM : MavericksViewModel<RoboguruReviewPhotoState>>(
    private val viewModelClass: KClass<VM>,
    private val existingViewModel: Boolean,
    private val viewModelProvider: (MavericksStateFactory<VM, RoboguruReviewPhotoState>) -> VM,
    private val keyFactory: () -> String
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    override fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): Lazy<VM> {
        // The key function is wrapped in RoboguruWaitingResultFragmentActivityViewModelKeyFactory,
        // which only forwards the call, so the key is whatever keyFactory returns when the library
        // asks; existingViewModel and viewModelProvider pass through unchanged.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            RoboguruWaitingResultFragmentActivityViewModelKeyFactory(keyFactory),
            RoboguruReviewPhotoState::class,
            existingViewModel,
            viewModelProvider
        )
    }
}
