/*
 * Bundles upload metadata strings, each empty by default, with the content Uri.
 */
package com.dorrelia.data.request

import android.net.Uri

data class RoboguruMetaFile(
    val presetID: String = "",
    val path: String = "",
    val filename: String = "",
    val contentType: String = "",
    val uri: Uri
)
