package com.dorrelia.presentation.screen.camera

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.dorrelia.presentation.screen.review.RoboguruReviewPhotoState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

internal class ActivityViewModelDelegateProvider(
    private val viewModelClass: KClass<out MavericksViewModel<RoboguruReviewPhotoState>>,
    private val existingViewModel: Boolean,
    private val viewModelProvider: (MavericksStateFactory<MavericksViewModel<RoboguruReviewPhotoState>, RoboguruReviewPhotoState>) -> MavericksViewModel<RoboguruReviewPhotoState>,
    private val keyFactory: () -> String
) : MavericksDelegateProvider<Fragment, MavericksViewModel<RoboguruReviewPhotoState>>() {
    override fun provideDelegate(
        thisRef: Fragment,
        property: KProperty<*>
    ): Lazy<MavericksViewModel<RoboguruReviewPhotoState>> {
        // existingViewModel and the provider are passed through unchanged; the key factory is
        // wrapped so the lazy delegate reads the key only when needed.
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
