/*
 * Provides a back-press callback, enabled from creation, that reads the fragment's current
 * view-model state and leaves the decision to
 * RoboguruWaitingResultFragmentDisableBackPressHandleOnBackPressed.
 */
package com.dorrelia.presentation.screen.waiting

import androidx.activity.OnBackPressedCallback
import com.airbnb.mvrx.withState

class RoboguruWaitingResultFragmentDisableBackPress(val fragment: RoboguruWaitingResultFragment): OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Passing this lets the handler disable the callback before it calls onBackPressed again,
        // so the press isn't caught by this callback a second time.
        withState(fragment.viewModel, RoboguruWaitingResultFragmentDisableBackPressHandleOnBackPressed(fragment, this))
    }
}
