/*
 * Writes a bitmap as a JPEG to picture storage inside an Rx Single, so the work runs only when
 * subscribed and on the subscriber's scheduler. One branch inserts a row into the shared media
 * store and streams into it, and the other writes a file under the app's own pictures folder.
 */
package com.dorrelia.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.dorrelia.constants.RoboguruBaseConstant
import io.reactivex.Single
import java.io.File

object StorageUtil {

    private const val DEFAULT_MIME_TYPE = "image/jpeg"

    /**
     * Saves [bitmap] as a JPEG named [displayName] under Pictures/[folderName] of the shared media
     * store (Android 10+ with a media provider), else in the app's own Pictures/[folderName], and
     * gives the saved picture's Uri.
     */
    fun savePictureToSharedStorage(
        context: Context,
        bitmap: Bitmap,
        displayName: String,
        mimeType: String? = null,
        folderName: String
    ): Single<Uri?> = Single.fromCallable {
        val resolver = context.contentResolver
        // The provider client is closed at once because it is fetched only to learn whether a
        // media provider answers. A null result sends the call to the file branch.
        val mediaStore = resolver.acquireContentProviderClient(MediaStore.AUTHORITY)?.also { it.close() }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && mediaStore != null) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                // mimeType only labels the row; the bytes written are always JPEG.
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType ?: DEFAULT_MIME_TYPE)
                put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$folderName")
            }
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)?.also { uri ->
                resolver.openOutputStream(uri)?.use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, RoboguruBaseConstant.COMPRESS_QUALITY, it)
                }
            }
        } else {
            // When external files storage is unavailable, the folder goes under the app's internal
            // files directory instead.
            val folder = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir, folderName)
            // mkdirs returns false without failing when the folder already exists, and a file of
            // the same name is overwritten.
            val file = File(folder.apply { mkdirs() }, displayName)
            file.outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, RoboguruBaseConstant.COMPRESS_QUALITY, it)
            }
            Uri.fromFile(file)
        }
    }
}
