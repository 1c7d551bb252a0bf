/*
 * Accepts a Double and discards it, for callers that need a listener.
 */
package com.dorrelia.presentation.screen.camera

internal object RoboguruCameraXFragmentNoOpDoubleListener : (Double) -> Unit {

    override fun invoke(double: Double) {}

}
