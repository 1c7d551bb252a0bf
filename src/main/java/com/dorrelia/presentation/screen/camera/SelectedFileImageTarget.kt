/*
 * Receives a bitmap loaded by Glide and writes it to shared storage in a ROBOGURU folder under the
 * fragment's imageFileName. The resulting Uri then goes to SelectedFileImageUriHandler, and any
 * error goes to SelectedFileErrorHandler.
 */
package com.dorrelia.presentation.screen.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dorrelia.ext.addTo
import com.dorrelia.ext.uiSubscribe
import com.dorrelia.utils.StorageUtil

internal class SelectedFileImageTarget(
    private val activityContext: Context,
    private val fragment: RoboguruCameraXMultiPhotoFragment) : CustomTarget<Bitmap>() {
    /**
     * The subscription is added to fragment.disposables, so it is disposed together with them.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        StorageUtil.savePictureToSharedStorage(
            activityContext,
            resource,
            fragment.imageFileName,
            folderName = "ROBOGURU",
        ).uiSubscribe(SelectedFileImageUriHandler(fragment),
            SelectedFileErrorHandler(fragment)).addTo(fragment.disposables)
    }
    override fun onLoadCleared(placeholder: Drawable?) {
        // Do Nothing
    }
}
