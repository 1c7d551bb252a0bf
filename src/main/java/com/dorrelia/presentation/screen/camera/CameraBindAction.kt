package com.dorrelia.presentation.screen.camera

import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview

class CameraBindAction (private val fragment: RoboguruCameraXFragment,
                         private val cameraSelector: CameraSelector,
                         private val preview: Preview) : () -> Unit {
    override fun invoke() {
        // Previously bound use cases are released first, so rebinding with this selector (e.g.
        // after switching lenses) never collides with an earlier session.
        fragment.cameraProvider?.unbindAll()
        // If cameraProvider is null, camera becomes null and nothing is bound.
        fragment.camera =  fragment.cameraProvider?.bindToLifecycle(
            fragment, // current lifecycle owner
            cameraSelector,
            preview, // camera preview use case
            fragment.imageCapture, // image capture use case
            fragment.imageAnalyzer, // image analyzer use case
        )
    }
}
