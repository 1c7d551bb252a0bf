/*
 * Builds the lazy property delegate for a fragment-scoped Mavericks view model holding
 * RoboguruWaitingResultState. It mirrors the activity-scoped delegate, except that the key is
 * fixed. The key is the JVM name of viewModelKeyClass rather than the result of a caller-supplied
 * function.
 */
package com.dorrelia.presentation.screen.waiting

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class RoboguruWaitingResultFragmentFragmentViewModelDelegate<T, VM : MavericksViewModel<RoboguruWaitingResultState>>(
    private val viewModelClass: KClass<VM>,
    private val existingViewModel: Boolean,
    private val viewModelProvider: (MavericksStateFactory<VM, RoboguruWaitingResultState>) -> VM,
    private val viewModelKeyClass: KClass<*>
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    override fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): Lazy<VM> {
        // The key function always yields viewModelKeyClass.java.name, the same string the matching
        // provider passes as key, so the lazy lookup and the creation path agree on one model per
        // key class.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            RoboguruWaitingResultFragmentFragmentViewModelClassName(viewModelKeyClass),
            RoboguruWaitingResultState::class,
            existingViewModel,
            viewModelProvider
        )
    }
}
