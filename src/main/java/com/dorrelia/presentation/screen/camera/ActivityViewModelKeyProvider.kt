/*
 * Forwards each call to the wrapped key function and returns its string unchanged.
 */
package com.dorrelia.presentation.screen.camera

internal class ActivityViewModelKeyProvider(
    private val keyFactory: () -> String
) : () -> String {
    override fun invoke(): String = keyFactory()
}
