/*
 * Binds one image-search cell by loading the photo DTO's imageUri into its roboguru_image_search
 * ImageView.
 */
package com.dorrelia.presentation.screen.waiting

import android.view.View
import android.widget.ImageView
import com.dorrelia.R
import com.dorrelia.domain.dto.ReviewPhotoDto
import kotlin.jvm.internal.Lambda

class RoboguruWaitingResultFragmentBindImageSearchCell:
    Lambda<Unit>(2), (ReviewPhotoDto, View) -> Unit {
    override fun invoke(data: ReviewPhotoDto, view: View) {
        // The view passed in must contain that id, because a missing child makes findViewById
        // return null and the call then throws.
        view.findViewById<ImageView>(R.id.roboguru_image_search).setImageURI(data.imageUri)
    }
}
