package com.dorrelia.presentation.screen.camera

import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object CameraExecutorProvider : () -> WeakReference<ExecutorService> {
    /**
     * Each call starts a new single-thread executor; only a weak reference is handed back, so the
     * caller must keep its own strong reference.
     */
    override fun invoke(): WeakReference<ExecutorService> = WeakReference(Executors.newSingleThreadExecutor())
}
