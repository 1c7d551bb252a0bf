/*
 * Receives a Glide-loaded bitmap and saves it to shared storage under the fragment's
 * imageFileName. It then opens the resulting Uri or reports an error.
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

internal class RoboguruCameraXFragmentImageTarget(
    private val activityContext: Context,
    private val fragment: RoboguruCameraXFragment
) : CustomTarget<Bitmap>() {

    /**
     * On success the save result goes to the Uri opener, and on failure it goes to the error
     * handler. Adding the subscription to fragment.disposables lets it be disposed with the
     * fragment's other subscriptions.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        StorageUtil.savePictureToSharedStorage(
            context = activityContext,
            bitmap = resource,
            displayName = fragment.imageFileName,
            folderName = "ROBOGURU"
        )
            .uiSubscribe(
                RoboguruCameraXFragmentImageUriOpener(fragment),
                RoboguruCameraXFragmentImageLoadErrorHandler(fragment)
            )
            .addTo(fragment.disposables)
    }

    /**
     * Nothing to release, since the bitmap is handed off rather than held here.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

}
