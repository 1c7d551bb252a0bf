/*
 * Opens a saved image in the fragment, passing true as the second argument, and ignores a null
 * Uri.
 */
package com.dorrelia.presentation.screen.camera

import android.net.Uri

internal class SelectedFileImageUriHandler(private val fragment: RoboguruCameraXMultiPhotoFragment) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        uri?.also { imageUri ->
            fragment.openImageUri(imageUri, true)
        }
    }
}
