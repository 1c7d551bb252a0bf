/*
 * Every capture call of the session funnels into answer. answer numbers the call and its frames
 * from counters shared by all sessions, then plays the callbacks on an executor; the handler
 * variants use the handler's post as that executor. Frame numbers fix the timestamps, which link
 * each result to the picture its JPEG reader gets.
 */
package com.telvivia.roboguru.twa

import android.graphics.ImageFormat
import android.hardware.camera2.CameraCaptureSession.CaptureCallback
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.hardware.camera2.impl.CameraCaptureSessionImpl
import android.hardware.camera2.impl.CameraMetadataNative
import android.hardware.camera2.impl.PhysicalCaptureResultInfo
import android.media.ImageReader
import android.os.Handler
import android.view.Surface
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.util.ReflectionHelpers.getField

/**
 * The stand-in camera's capture session: each request it takes (a capture, each of a burst, a
 * repeating request once as it is set) is one frame, started, then its result with the frame's
 * timestamp, on the handler or executor given, as the camera service answers. A frame for a JPEG
 * ImageReader hands that reader a picture with the same timestamp. Robolectric's own answers nothing.
 */
@Implements(CameraCaptureSessionImpl::class, isInAndroidSdk = false)
class HostCaptureSession : ShadowCameraCaptureSessionImpl() {
    /**
     * The real session behind this shadow, passed to callbacks as their session.
     */
    private val session: CameraCaptureSessionImpl get() = getField(this, "realObject")

    /**
     * Handler variants need a non-null handler; a null one throws when the call is answered.
     */
    @Implementation
    override fun capture(request: CaptureRequest, callback: CaptureCallback, handler: Handler?) =
        answer(listOf(request), callback) { handler!!.post(it) }

    @Implementation
    override fun captureSingleRequest(request: CaptureRequest, executor: Executor, callback: CaptureCallback) =
        answer(listOf(request), callback, executor)

    @Implementation
    protected fun captureBurst(requests: List<CaptureRequest>, callback: CaptureCallback, handler: Handler?) =
        answer(requests, callback) { handler!!.post(it) }

    @Implementation
    protected fun captureBurstRequests(requests: List<CaptureRequest>, executor: Executor, callback: CaptureCallback) =
        answer(requests, callback, executor)

    @Implementation
    override fun setRepeatingRequest(request: CaptureRequest, callback: CaptureCallback, handler: Handler?) =
        answer(listOf(request), callback) { handler!!.post(it) }

    @Implementation
    override fun setSingleRepeatingRequest(request: CaptureRequest, executor: Executor, callback: CaptureCallback) =
        answer(listOf(request), callback, executor)

    /**
     * Nothing is repeated, so stopping and aborting have nothing to undo.
     */
    @Implementation
    protected fun stopRepeating() = Unit

    @Implementation
    protected fun abortCaptures() = Unit

    private fun answer(requests: List<CaptureRequest>, callback: CaptureCallback, executor: Executor): Int {
        // Sequence ids start at 1 and keep growing across sessions, because the counter lives in
        // the companion.
        val sequence = sequences.incrementAndGet().toInt()
        // Frame numbers are taken at call time, before the executor runs, so they follow call
        // order even if an executor runs late.
        val frames = requests.map { it to frameNumbers.incrementAndGet() }
        executor.execute {
            for ((request, frame) in frames) {
                // Frame 3 gives 3 × 33,333,333 = 99,999,999 ns, about 0.1 s.
                val timestamp = frame * FRAME_NANOS
                callback.onCaptureStarted(session, request, timestamp, frame)
                // The picture is handed over before onCaptureCompleted, so a listener on the
                // reader can already hold it when the result arrives.
                request.targets.mapNotNull(::jpegReader).forEach { HostImageReader.takePicture(it, timestamp) }
                val result = TotalCaptureResult(session.device.id, CameraMetadataNative(), request, sequence, frame,
                    emptyList(), 0, emptyArray<PhysicalCaptureResultInfo>())
                // The result's metadata starts empty. The sensor timestamp is written into its
                // internal results, so readers of SENSOR_TIMESTAMP get the same value as
                // onCaptureStarted did.
                getField<CameraMetadataNative>(result, "mResults").set(CaptureResult.SENSOR_TIMESTAMP, timestamp)
                callback.onCaptureCompleted(session, request, result)
            }
            // Reports the last frame's number, so the request list must not be empty.
            callback.onCaptureSequenceCompleted(session, sequence, frames.last().second)
        }
        return sequence
    }

    /** The JPEG ImageReader whose surface [target] is, if it is one. */
    private fun jpegReader(target: Surface): ImageReader? =
        getField<AtomicReference<ImageReader>>(Shadow.extract(target), "containerImageReader")
            .get()?.takeIf { it.imageFormat == ImageFormat.JPEG }

    private companion object {
        /**
         * About one frame every 1/30 s.
         */
        const val FRAME_NANOS = 33_333_333L
        val sequences = AtomicLong()
        val frameNumbers = AtomicLong()
    }
}
