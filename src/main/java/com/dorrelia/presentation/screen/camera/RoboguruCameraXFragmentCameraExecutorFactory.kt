package com.dorrelia.presentation.screen.camera

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Each call builds a new single-thread executor, so tasks sent to one returned executor run one at
 * a time in order. The caller holds it and shuts it down.
 */
internal object RoboguruCameraXFragmentCameraExecutorFactory : () -> ExecutorService {

    override fun invoke(): ExecutorService {
        return Executors.newSingleThreadExecutor()
    }

}
