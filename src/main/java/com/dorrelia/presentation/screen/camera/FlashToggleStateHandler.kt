/*
 * Toggles the flash by storing the opposite of the current flashCameraIsOn in the fragment's view
 * model.
 */
package com.dorrelia.presentation.screen.camera

internal class FlashToggleStateHandler(private val fragment: RoboguruCameraXMultiPhotoFragment) : (RoboguruCameraXState) -> Unit {
    override fun invoke(state: RoboguruCameraXState) {
        fragment.viewModel.setFlashState(!state.flashCameraIsOn)
    }
}
