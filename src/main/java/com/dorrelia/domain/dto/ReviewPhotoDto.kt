/*
 * Holds one review photo's image URI and a mutable selection flag.
 */
package com.dorrelia.domain.dto

import android.net.Uri

class ReviewPhotoDto(
    val imageUri: Uri = Uri.EMPTY,
    var isSelected: Boolean = false,
)
