/*
 * Flips the flash: it reads flashCameraIsOn from the given state and asks the fragment's view
 * model to set the opposite.
 */
package com.dorrelia.presentation.screen.camera

internal class RoboguruCameraXFragmentFlashToggleListener(
    private val fragment: RoboguruCameraXFragment
) : (RoboguruCameraXState) -> Unit {

    override fun invoke(roboguruCameraXState: RoboguruCameraXState) {
        fragment.viewModel.setFlashState(!roboguruCameraXState.flashCameraIsOn)
    }

}
