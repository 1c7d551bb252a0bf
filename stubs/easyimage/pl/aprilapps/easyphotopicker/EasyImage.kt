package pl.aprilapps.easyphotopicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.fragment.app.Fragment
import java.io.File
import java.util.UUID

/**
 * Stand-in for the EasyImage picker library, which no registry here serves: only the members the
 * app calls. A gallery pick is the system's image pick intent; each picked image is copied to a
 * file in the cache and handed to [Callbacks.onImagesPicked].
 */
object EasyImage {

    private const val REQ_PICK_PICTURE_FROM_GALLERY = 0x2e01
    private var allowMultiplePick = false
    private var lastType = 0

    enum class ImageSource { GALLERY, CAMERA_IMAGE }

    interface Callbacks {
        fun onImagePickerError(error: Exception, source: ImageSource, type: Int)

        fun onImagesPicked(files: List<File>, source: ImageSource?, type: Int)

        fun onCanceled(source: ImageSource, type: Int)
    }

    class Configuration internal constructor() {
        fun setAllowMultiplePickInGallery(allow: Boolean): Configuration = apply { allowMultiplePick = allow }
    }

    /**
     * The context is ignored, so the multiple-pick setting lives only in this object and is lost
     * with the process, unlike EasyImage, which keeps its configuration in shared preferences.
     */
    fun configuration(context: Context): Configuration = Configuration()

    /**
     * Opens the gallery; [type] comes back in the callbacks.
     */
    fun openGallery(fragment: Fragment, type: Int) {
        lastType = type
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiplePick)
        fragment.startActivityForResult(intent, REQ_PICK_PICTURE_FROM_GALLERY)
    }

    /**
     * Handles the result of [openGallery]; other results are left alone.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity, callbacks: Callbacks) {
        if (requestCode != REQ_PICK_PICTURE_FROM_GALLERY) return
        if (resultCode != Activity.RESULT_OK) return callbacks.onCanceled(ImageSource.GALLERY, lastType)
        try {
            val uris = data?.clipData?.let { clip -> List(clip.itemCount) { clip.getItemAt(it).uri } }
                ?: listOfNotNull(data?.data)
            callbacks.onImagesPicked(uris.map { copyToCache(activity, it) }, ImageSource.GALLERY, lastType)
        } catch (e: Exception) {
            callbacks.onImagePickerError(e, ImageSource.GALLERY, lastType)
        }
    }

    /**
     * Nothing is taken with the camera through this stand-in, so there is never such a photo.
     */
    fun lastlyTakenButCanceledPhoto(context: Context): File? = null

    private fun copyToCache(context: Context, uri: Uri): File {
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(uri)) ?: "jpg"
        val file = File(File(context.cacheDir, "EasyImage").apply { mkdirs() }, "${UUID.randomUUID()}.$extension")
        context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }
}
