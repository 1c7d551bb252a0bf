/*
 * On dismissal, calls setTipsDialog on the fragment with no argument.
 */
package com.dorrelia.presentation.screen.camera

internal class RoboguruCameraXFragmentTipsDialogDismissAction(
    private val fragment: RoboguruCameraXFragment
) : () -> Unit {

    override fun invoke() {
        fragment.setTipsDialog()
    }

}
