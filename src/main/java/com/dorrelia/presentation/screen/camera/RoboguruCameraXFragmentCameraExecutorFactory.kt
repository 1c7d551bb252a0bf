package com.dorrelia.presentation.screen.camera

import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Each call builds a new single-thread executor, so tasks sent to one returned executor run one at
 * a time in order. Only a weak reference is returned, so the caller must keep its own strong
 * reference.
 */
internal object RoboguruCameraXFragmentCameraExecutorFactory : () -> WeakReference<ExecutorService> {

    override fun invoke(): WeakReference<ExecutorService> {
        return WeakReference(Executors.newSingleThreadExecutor())
    }

}
