package com.dorrelia.presentation.screen.waiting

import kotlin.jvm.internal.Lambda

class RoboguruWaitingResultFragmentDisableBackPressHandleOnBackPressed(
    private val fragment: RoboguruWaitingResultFragment,
    private val callback: RoboguruWaitingResultFragmentDisableBackPress
): Lambda<Unit>(1), (RoboguruWaitingResultState) -> Unit {
    override fun invoke(state: RoboguruWaitingResultState) {
        // With a deeplink, go back to the camera search; otherwise let the activity handle back
        state.forumRoboguruDeeplinkDto?.let {
            // With a deeplink whose imageUrl is empty, back does nothing at all.
            if (it.imageUrl.isNotEmpty()) {
                fragment.forumScreenNavigator?.navigateToCameraSearch()
            }
        } ?: run {
            // Disabling first makes the re-dispatched back press skip this callback instead of
            // looping back here.
            callback.isEnabled = false
            fragment.activity?.onBackPressed()
        }
    }
}
