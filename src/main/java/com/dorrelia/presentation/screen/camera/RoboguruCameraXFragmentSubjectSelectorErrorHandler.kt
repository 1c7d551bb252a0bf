/*
 * Handles an error only by printing its stack trace; the user sees nothing.
 */
package com.dorrelia.presentation.screen.camera

internal object RoboguruCameraXFragmentSubjectSelectorErrorHandler : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }

}
