/*
 * Sends a tips-button press to the tips dialog and any other press to the multi-photo camera
 * screen, which is skipped when no navigator is set.
 */
package com.dorrelia.presentation.screen.camera

internal class RoboguruCameraXFragmentToolTipsClickListener(
    private val fragment: RoboguruCameraXFragment
) : (Boolean) -> Unit {

    override fun invoke(isTipsButtonClicked: Boolean) {
        if (isTipsButtonClicked) fragment.setTipsDialog(true)
        else fragment.forumScreenNavigator?.navigateToCameraMultiPhoto()
    }

}
