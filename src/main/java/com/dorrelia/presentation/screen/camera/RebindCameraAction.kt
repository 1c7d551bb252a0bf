/*
 * Rebinds the fragment's camera: unbinds all use cases, then binds preview, capture and analyzer
 * to the fragment's lifecycle and keeps the returned camera.
 */
package com.dorrelia.presentation.screen.camera

import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview

internal class RebindCameraAction(
    private val fragment: RoboguruCameraXMultiPhotoFragment,
    private val cameraSelector: CameraSelector,
    private val preview: Preview) :
    () -> Unit {

    override fun invoke() {
        rebind()
    }

    fun rebind() {
        fragment.cameraProvider?.unbindAll()
        // When cameraProvider is null, nothing is bound and fragment.camera becomes null.
        fragment.camera = fragment.cameraProvider?.bindToLifecycle(
            fragment,
            cameraSelector,
            preview,
            fragment.imageCapture,
            fragment.imageAnalyzer
        )
    }

}
