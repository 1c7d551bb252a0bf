package com.telvivia.roboguru.twa

import android.graphics.Bitmap
import android.graphics.Color
import android.media.Image
import android.media.ImageReader
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentLinkedQueue
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowNativeImageReader
import org.robolectric.shadows.ShadowNativeImageReaderSurfaceImage
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.robolectric.util.ReflectionHelpers.callStaticMethod
import org.robolectric.util.ReflectionHelpers.setField

/**
 * The buffer queue behind an ImageReader, for the stand-in camera's pictures: a picture the camera
 * takes for a reader (a plain JPEG at the reader's size, with its frame's timestamp) is queued and
 * the reader told, and acquiring hands it over; with none queued the reader gets "no buffer". The
 * native runtime has no image setup of its own.
 */
@Implements(ImageReader::class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
class HostImageReader : ShadowNativeImageReader() {
    /**
     * Oldest first. takePicture runs on the capture executor, not necessarily on the thread that
     * acquires.
     */
    private val pictures = ConcurrentLinkedQueue<Pair<Long, ByteArray>>()

    @Implementation(minSdk = 35)
    override fun nativeImageSetup(image: Image): Int {
        // With nothing queued, the image is left as it is.
        val (timestamp, jpeg) = pictures.poll() ?: return ACQUIRE_NO_BUFS
        // The image's timestamp then equals the capture result's SENSOR_TIMESTAMP.
        setField(image, "mTimestamp", timestamp)
        // This must be set before the planes are made, because they wrap these bytes.
        Shadow.extract<HostSurfaceImage>(image).jpeg = jpeg
        return ACQUIRE_SUCCESS
    }

    companion object {
        private const val ACQUIRE_SUCCESS = 0
        private const val ACQUIRE_NO_BUFS = 1

        /** The camera's picture for [reader] at [timestamp], queued; the reader's listener is told. */
        fun takePicture(reader: ImageReader, timestamp: Long) {
            // A light-grey bitmap at the reader's size, so the decoded JPEG has the reader's width
            // and height.
            val picture = Bitmap.createBitmap(reader.width, reader.height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.LTGRAY) }
            val jpeg = ByteArrayOutputStream().also { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
            // Queued before the reader is told, so an acquire from its listener finds the picture.
            Shadow.extract<HostImageReader>(reader).pictures += timestamp to jpeg
            // The framework's static entry for the native queue's events; it takes the reader as a
            // WeakReference.
            callStaticMethod<Unit>(ImageReader::class.java, "postEventFromNative",
                ClassParameter.from(Any::class.java, WeakReference(reader)))
        }
    }
}

/** An image a [HostImageReader] hands out: one plane over its JPEG bytes, in the reader's format (a JPEG's size is the reader's). */
@Implements(className = "android.media.ImageReader\$SurfaceImage", isInAndroidSdk = false, callNativeMethodsByDefault = true)
class HostSurfaceImage : ShadowNativeImageReaderSurfaceImage() {
    @RealObject private lateinit var image: Image
    /**
     * Empty until a setup hands this image its bytes.
     */
    var jpeg = ByteArray(0)

    @Implementation(minSdk = 35)
    override fun nativeCreatePlanes(numPlanes: Int, readerFormat: Int, readerUsage: Long): Any {
        // SurfacePlane is an inner class, so its constructor takes the image first; the two zeros
        // are the row and pixel strides.
        val planeClass = image.javaClass.declaredClasses.single { it.simpleName == "SurfacePlane" }
        val plane = planeClass.getDeclaredConstructor(image.javaClass, Int::class.java, Int::class.java, ByteBuffer::class.java)
            .apply { isAccessible = true }.newInstance(image, 0, 0, ByteBuffer.wrap(jpeg))
        // An array of the plane class itself, with one element, so the image can keep it as its
        // plane array.
        return java.lang.reflect.Array.newInstance(planeClass, 1).also { java.lang.reflect.Array.set(it, 0, plane) }
    }

    /**
     * The image reports the reader's format, so a JPEG reader's images are JPEG.
     */
    @Implementation(minSdk = 35)
    override fun nativeGetFormat(readerFormat: Int) = readerFormat
}
