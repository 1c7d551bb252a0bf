package com.dorrelia.presentation.screen.camera

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object CameraExecutorProvider : () -> ExecutorService {
    /**
     * Each call starts a new single-thread executor; the caller holds it and shuts it down.
     */
    override fun invoke(): ExecutorService = Executors.newSingleThreadExecutor()
}
