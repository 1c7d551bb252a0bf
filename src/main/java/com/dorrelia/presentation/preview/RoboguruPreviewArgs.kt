/*
 * Parcelable bundle of an image Uri and three Boolean flags, each false by default, that seeds
 * RoboguruPreviewState.
 */
package com.dorrelia.presentation.preview

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RoboguruPreviewArgs(
    var imageUri: Uri,
    var isTutorial: Boolean = false,
    var isMultiPhoto: Boolean = false,
    val isFromGallery: Boolean = false
) : Parcelable
