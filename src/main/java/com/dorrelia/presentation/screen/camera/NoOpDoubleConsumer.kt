/*
 * Accepts a Double and discards it, for callers that need some handler.
 */
package com.dorrelia.presentation.screen.camera

internal object NoOpDoubleConsumer : (Double) -> Unit {
    override fun invoke(value: Double) {
        // Value is ignored
    }
}
