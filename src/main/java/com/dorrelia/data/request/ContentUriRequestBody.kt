/*
 * Streams the content behind a content Uri as an OkHttp request body, asking the ContentResolver
 * for its size, MIME type and bytes.
 */
package com.dorrelia.data.request

import android.content.ContentResolver
import android.net.Uri
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

class ContentUriRequestBody(
    private val contentResolver: ContentResolver,
    private val contentUri: Uri
) : RequestBody() {

    /**
     * Takes statSize from a read-mode descriptor, closed after use. If none opens, it falls back
     * to RequestBody's default of -1, meaning the length is unknown.
     */
    override fun contentLength(): Long =
        contentResolver.openFileDescriptor(contentUri, MODE_READ)?.use { it.statSize } ?: run {
            super.contentLength()
        }

    override fun contentType(): MediaType? = contentResolver.getType(contentUri)?.toMediaTypeOrNull()

    override fun writeTo(sink: BufferedSink) {
        // When no stream opens, nothing is written; otherwise both stream and source close after
        // the copy.
        contentResolver.openInputStream(contentUri)?.use { inputStream ->
            inputStream.source().use { source ->
                sink.writeAll(source)
            }
        }
    }

    companion object {
        private const val MODE_READ = "r"
    }
}
