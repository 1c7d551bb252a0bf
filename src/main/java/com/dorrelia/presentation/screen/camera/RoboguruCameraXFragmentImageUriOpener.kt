/*
 * Opens a saved image's Uri in the fragment with the flag true; a null Uri is skipped.
 */
package com.dorrelia.presentation.screen.camera

import android.net.Uri

internal class RoboguruCameraXFragmentImageUriOpener(
    private val fragment: RoboguruCameraXFragment
) : (Uri?) -> Unit {

    override fun invoke(uri: Uri?) {
        uri?.let {
            fragment.openImageUri(uri, true)
        }
    }

}
