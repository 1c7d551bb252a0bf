/*
 * Forwards to keyFactory on each call, so the key is never cached.
 */
package com.dorrelia.presentation.screen.camera

class RoboguruCameraXFragmentActivityViewModelKeyFactoryWrapper(
    private val keyFactory: () -> String
) : () -> String {

    override fun invoke(): String {
        return keyFactory()
    }

}
