/*
 * Resolves an Android Uri to a local file path where it can, and reads a Uri's display name, MIME
 * type, extension and size from the content resolver. getPath picks a resolver by API level. From
 * API 19 on, getRealPathFromURIAPI19 sorts the uri by scheme and then by authority. It then reads
 * a MediaStore "_data" column, builds a path from the document id, or copies the content into a
 * new file in the external storage root. The object keeps no state between calls, and the size
 * helpers turn byte counts into megabytes, display text and a 5 MB check.
 */
package com.dorrelia.utils

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.ContentUris
import android.content.Context
import android.content.CursorLoader
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.TextUtils
import android.util.Log
import android.webkit.MimeTypeMap
import com.dorrelia.ext.commonPrintStacktrace
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

internal object UriUtil {

    /**
     * Joined between the external storage root and a queried display name, so it needs slashes on
     * both sides.
     */
    private const val DOWNLOAD_PATH = "/Download/"
    /**
     * These three authorities are compared whole; the DROPBOX_AUTHORITY and GOOGLE_DRIVE_AUTHORITY
     * values below are matched as substrings instead.
     */
    private const val STORAGE_DOCUMENT_AUTHORITY = "com.android.externalstorage.documents"
    private const val STORAGE_DOWNLOAD_AUTHORITY = "com.android.providers.downloads.documents"
    private const val STORAGE_MEDIA_AUTHORITY = "com.android.providers.media.documents"
    private const val GOOGLE_PHOTOS_AUTHORITY = "com.google.android.apps.photos.content"
    private const val GOOGLE_DRIVE_AUTHORITY = "com.google.android.apps.docs.storage"
    private const val DROPBOX_AUTHORITY = "com.dropbox.android"
    private const val PRIMARY = "primary"
    private const val IMAGE_TYPE = "image"
    private const val VIDEO_TYPE = "video"
    private const val AUDIO_TYPE = "audio"
    private const val CONTENT = "content"
    private const val CONTENT_DOWNLOAD = "content://downloads"
    private const val FILE = "file"
    private const val DOC_SEPARATOR = ":"
    private const val DIR_SEPARATOR = "/"
    private const val PARAM_ID = "_id=?"
    private const val PARAM_DATA = "_data"
    private const val RAW = "raw:"

    /**
     * Binary units, so MEGA is 1,048,576 and FILE_SIZE_LIMIT is 5,242,880 bytes.
     */
    private const val MEGA = 1024 * 1024
    private const val KILO = 1024
    private const val FILE_SIZE_LIMIT = MEGA * 5

    private const val MB = " MB"
    private const val KB = " KB"
    private const val FLOAT_FORMAT = "%.1f"

    fun getPath(context: Context, fileUri: Uri): String? {
        return when {
            // API 18 and below read "_data" through a CursorLoader, and every later level goes
            // through the scheme and authority dispatch.
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2 -> {
                Log.d(UriUtil::class.java.simpleName, "getRealPathFromURIAPI11to18")
                getRealPathFromURIAPI11to18(context, fileUri)
            }
            else -> {
                Log.d(UriUtil::class.java.simpleName, "getRealPathFromURIAPI19")
                getRealPathFromURIAPI19(context, fileUri)
            }
        }
    }

    fun getExtension(context: Context, uri: Uri): String? {
        val type = getMimeType(context, uri)
        // The extension comes from the resolver's MIME type, not from any suffix in the uri's
        // path.
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(type)
    }

    fun getMimeType(context: Context, uri: Uri): String? {
        return context.contentResolver.getType(uri)
    }

    fun getFileSizeInMb(context: Context, uri: Uri?): Long {
        val sizeInByte = getFileSize(context, uri)
        // Integer division truncates, so 5,767,168 bytes gives 5, and anything under 1,048,576
        // bytes gives 0.
        return sizeInByte / MEGA
    }

    @SuppressLint("Range")
    fun getFileName(context: Context, uri: Uri): String {
        var result = ""
        // A null projection returns all columns, and only the first row's display name is read.
        val cursor: Cursor? = context.contentResolver.query(uri, null, null, null, null)
        try {
            if (cursor != null) {
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                cursor.moveToFirst()
                result = cursor.getString(nameIndex)
            }
        } catch (e: Exception) {
            // Any failure while reading is printed and the empty string is returned, so callers
            // never receive null from this method.
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return result
    }

    fun getTextFileSizeWithUnit(capacity: Int): String {
        var sizeWithUnit: String
        val sizeMb = capacity.toFloat() / MEGA

        // The test is strict, so exactly 1,048,576 gives sizeMb 1.0 and falls to the KB branch as
        // "1024.0 KB".
        if (sizeMb > 1) {
            // MB already starts with a space, so 3,145,728 gives "3.0 MB".
            sizeWithUnit = String.format(FLOAT_FORMAT, sizeMb) + MB
        } else {
            val sizeKb = capacity.toFloat() / KILO
            // For example, 512 gives "0.5 KB"; String.format uses the default locale, so the
            // decimal separator can be a comma.
            sizeWithUnit = String.format(FLOAT_FORMAT, sizeKb) + KB
        }

        return sizeWithUnit
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private fun getRealPathFromURIAPI11to18(context: Context, contentUri: Uri): String? {
        // The body runs only on API 16 to 18, so a call on an older level returns null without
        // querying.
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.JELLY_BEAN..Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val proj = arrayOf(PARAM_DATA)
            val loader = CursorLoader(context, contentUri, proj, null, null, null)
            // Called directly, loadInBackground runs the query synchronously on the calling
            // thread.
            val cursor = loader.loadInBackground()
            if (cursor != null) {
                try {
                    // getColumnIndexOrThrow is not caught here, so a provider without "_data"
                    // makes the exception reach the caller of getPath.
                    val columnIndex = cursor.getColumnIndexOrThrow(PARAM_DATA)
                    cursor.moveToFirst()
                    return cursor.getString(columnIndex)
                } finally {
                    cursor.close()
                }
            }
        }
        return null
    }

    private fun getRealPathDocument(uri: Uri): String? {
        var filePath: String? = null
        val docId = DocumentsContract.getDocumentId(uri)
        // A document id such as "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg" and
        // becomes the storage root plus "/DCIM/a.jpg"; any volume other than primary gives null.
        val split = docId.split(DOC_SEPARATOR.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val type = split.first()
        if (PRIMARY.equals(type, true)) {
            filePath = Environment.getExternalStorageDirectory().toString() + DIR_SEPARATOR + split[1]
        }
        return filePath
    }

    private fun getRealPathDownload(context: Context, uri: Uri): String? {
        var filePath: String? = null
        var cursor: Cursor? = null

        try {
            val proj = arrayOf(MediaStore.MediaColumns.DISPLAY_NAME)
            cursor = context.contentResolver.query(uri, proj, null, null, null)

            // The path is taken only when the query names a file that is in the public Download
            // folder; otherwise filePath stays null and the id fallbacks below are tried.
            if (cursor?.moveToNext() == true) {
                val fileName = cursor.getString(0)
                val path = Environment.getExternalStorageDirectory().toString() + DOWNLOAD_PATH + fileName
                if (fileName != null && File(path).exists()) filePath = path
            }
        } finally {
            cursor?.close()
        }

        if (!TextUtils.isEmpty(filePath)) {
            return filePath
        }

        // This point is reached only when no existing Download file matched the display name.
        val id = DocumentsContract.getDocumentId(uri)

        if (id.startsWith(RAW)) {
            // "raw:" ids carry the absolute path itself, so "raw:/x/a.pdf" gives "/x/a.pdf".
            return id.replaceFirst(RAW.toRegex(), "")
        }

        // Any other id must be a number to name a downloads row; one that is not (such as
        // "msf:12") gives null.
        val contentUri = ContentUris.withAppendedId(
                Uri.parse(CONTENT_DOWNLOAD), id.toLongOrNull() ?: return null
        )

        return getDataColumn(context, contentUri, null, null)
    }

    private fun getRealPathMedia(context: Context, uri: Uri): String? {
        val docId = DocumentsContract.getDocumentId(uri)
        val split = docId.split(DOC_SEPARATOR.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // An id like "image:31" selects the Images table and queries "_id=?" with "31".
        val type = split[0]

        var contentUri: Uri? = null
        // A type other than image, video or audio leaves contentUri null, and getDataColumn then
        // returns null without querying.
        when (type) {
            IMAGE_TYPE -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            VIDEO_TYPE -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            AUDIO_TYPE -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        }

        val selection = PARAM_ID
        val selectionArgs = arrayOf(split[1])

        return getDataColumn(context, contentUri, selection, selectionArgs)
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun getRealPathFromURIAPI19(context: Context, uri: Uri): String? {
        val filePath: String?

        Log.d(UriUtil::class.java.simpleName, "Authority: " + uri.authority)
        Log.d(UriUtil::class.java.simpleName, "Path: " + uri.path)

        when {
            // Document uris are tested before the scheme, so a content-scheme document uri never
            // reaches getPathFromRemoteUri.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri) -> {
                Log.d(UriUtil::class.java.simpleName, "isDocumentUri")
                filePath = getPathFromDocumentUri(uri, context)
            }

            CONTENT.equals(uri.scheme, true) -> {
                Log.d(UriUtil::class.java.simpleName, "CONTENT")
                filePath = getPathFromRemoteUri(uri, context)
            }

            FILE.equals(uri.scheme, true) -> {
                Log.d(UriUtil::class.java.simpleName, "FILE")
                filePath = uri.path
            }

            else -> {
                Log.d(UriUtil::class.java.simpleName, "PATH else")
                // This branch covers every scheme other than content and file, including a null
                // scheme, and returns a path to a copy rather than to the source.
                filePath = saveFileIntoExternalStorageByUri(context, uri)
            }
        }
        return filePath
    }

    private fun getPathFromDocumentUri(uri: Uri, context: Context): String? {
        val filePath: String?

        when {
            // Only the three platform document providers are resolved to existing paths; any other
            // document authority falls through to copying.
            isExternalStorageDocument(uri) -> {
                Log.d(UriUtil::class.java.simpleName, "isExternalStorageDocument")
                filePath = getRealPathDocument(uri)
            }

            isDownloadsDocument(uri) -> {
                Log.d(UriUtil::class.java.simpleName, "isDownloadsDocument")
                filePath = getRealPathDownload(context, uri)
            }

            isMediaDocument(uri) -> {
                Log.d(UriUtil::class.java.simpleName, "isMediaDocument")
                filePath = getRealPathMedia(context, uri)
            }

            else -> {
                Log.d(UriUtil::class.java.simpleName, "isDocumentUri else")
                filePath = saveFileIntoExternalStorageByUri(context, uri)
            }
        }

        return filePath
    }

    private fun getPathFromRemoteUri(uri: Uri, context: Context): String? {
        val filePath: String?

        when {
            isGooglePhotosUri(uri) -> {
                Log.d(UriUtil::class.java.simpleName, "isGooglePhotosUri")
                // The last path segment is returned as is, without a query.
                filePath = uri.lastPathSegment
            }

            // This is checked before the authority test, so a uri whose path contains the Dropbox
            // name returns its path even when its authority would match the cache case too.
            isDropBoxUri(uri) -> {
                Log.d(UriUtil::class.java.simpleName, "isDropBoxUri")
                filePath = uri.path
            }

            isGoogleDriveUri(uri) || isDropBoxFileCacheUri(uri) -> {
                Log.d(UriUtil::class.java.simpleName, "isGoogleDriveUri || isDropBoxFileCacheUri")
                filePath = saveFileIntoExternalStorageByUri(context, uri)
            }

            else -> {
                Log.d(UriUtil::class.java.simpleName, "CONTENT else")
                // This covers any other content provider, and the result is null when the provider
                // has no matching row.
                filePath = getDataColumn(context, uri, null, null)
            }
        }

        return filePath
    }

    /**
     * Reads "_data" from the first matching row only. A null uri or an empty result gives null,
     * and a missing column throws out of this method.
     */
    private fun getDataColumn(
            context: Context, uri: Uri?, selection: String?,
            selectionArgs: Array<String>?
    ): String? {
        var cursor: Cursor? = null
        val column = PARAM_DATA
        val projection = arrayOf(column)
        try {
            cursor = uri?.let {
                context.contentResolver.query(
                        it, projection, selection, selectionArgs, null
                )
            }
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(columnIndex)
            }
        } finally {
            cursor?.close()
        }
        return null
    }

    private fun isExternalStorageDocument(uri: Uri): Boolean {
        return STORAGE_DOCUMENT_AUTHORITY == uri.authority
    }

    private fun isDownloadsDocument(uri: Uri): Boolean {
        return STORAGE_DOWNLOAD_AUTHORITY == uri.authority
    }

    private fun isMediaDocument(uri: Uri): Boolean {
        return STORAGE_MEDIA_AUTHORITY == uri.authority
    }

    private fun isGooglePhotosUri(uri: Uri): Boolean {
        return GOOGLE_PHOTOS_AUTHORITY == uri.authority
    }

    private fun isGoogleDriveUri(uri: Uri): Boolean {
        return uri.authority?.contains(GOOGLE_DRIVE_AUTHORITY) ?: false
    }

    private fun isDropBoxUri(uri: Uri): Boolean {
        return uri.path?.contains(DROPBOX_AUTHORITY) ?: false
    }

    private fun isDropBoxFileCacheUri(uri: Uri): Boolean {
        return uri.authority?.contains(DROPBOX_AUTHORITY) ?: false
    }

    // Copies the content behind the uri into a file in the external storage root and returns its path
    private fun saveFileIntoExternalStorageByUri(context: Context, uri: Uri): String? {
        var bos: BufferedOutputStream? = null
        var bis: BufferedInputStream? = null
        var inputStream: InputStream? = null
        var outputFile: File? = null

        try {
            inputStream = context.contentResolver.openInputStream(uri)
            // This value is only logged; the copy below reads the stream to its end regardless.
            val originalSize = inputStream?.available()
            Log.d(UriUtil::class.java.simpleName, "originalSize: $originalSize")

            // The copy takes the provider's display name, so two sources with the same name write
            // to the same file.
            val fileName = getFileName(context, uri)
            // An invalid name throws IllegalArgumentException here, which the catch below turns
            // into a null result.
            outputFile = makeEmptyFileIntoExternalStorageWithTitle(fileName)

            bis = BufferedInputStream(inputStream)
            // The false flag truncates any existing file of that name instead of appending to it.
            bos = BufferedOutputStream(FileOutputStream(outputFile, false))
            bis.copyTo(bos)
            bos.flush()
            bos.close()
            bis.close()
            // The streams are closed before returning so the written file is complete; the finally
            // block then closes them again, which does nothing.
            return outputFile.absolutePath
        } catch (e: Exception) {
            // Any failure here (opening the uri, a rejected name or a write error) yields null,
            // and a file already opened for writing is left behind.
            e.commonPrintStacktrace()
            return null
        } finally {
            // On an exception the streams opened so far are closed here; after success closing
            // again does nothing.
            runCatching { bos?.close() }
            // bis wraps inputStream, so closing bis also closes the underlying stream, and
            // inputStream is closed directly only when bis was never made.
            runCatching { (bis ?: inputStream)?.close() }
        }
    }

    /**
     * Builds the File object without creating it; the file first appears on disk when
     * FileOutputStream opens it.
     */
    private fun makeEmptyFileIntoExternalStorageWithTitle(title: String): File {
        val rootPath = Environment.getExternalStorageDirectory().absolutePath
        val rootDir = File(rootPath).canonicalFile
        // Only the last name element is kept, so "a/b.txt" becomes "b.txt".
        val file = File(rootPath, File(title).name)
        // The canonical comparison resolves links and dot segments, so any name whose result would
        // not sit directly in the root is rejected.
        if (file.canonicalFile.parentFile != rootDir) {
            throw IllegalArgumentException("Invalid file name: $title")
        }
        return file
    }

    @SuppressLint("Range")
    private fun getFileSize(context: Context, uri: Uri?): Long {
        var result: Long = 0
        val cursor = uri?.let {
            context.contentResolver.query(
                    it, null, null, null, null
            )
        }
        try {
            if (cursor != null) {
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                cursor.moveToFirst()
                // Only the first row's size is read.
                result = cursor.getLong(sizeIndex)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return result
    }

    /**
     * This extension is declared inside the object, so it is callable only with UriUtil in scope.
     * The receiver is compared as a byte count, and the limit is inclusive: 5,242,880 passes and
     * 5,242,881 fails.
     */
    fun Long.isBelowSizeLimit(): Boolean {
        return this <= FILE_SIZE_LIMIT
    }
}
