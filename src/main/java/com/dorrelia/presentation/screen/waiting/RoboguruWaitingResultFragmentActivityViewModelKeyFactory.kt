/*
 * Wraps a key function as an arity-zero function object that returns the wrapped function's result
 * unchanged.
 */
package com.dorrelia.presentation.screen.waiting

import kotlin.jvm.internal.Lambda

class RoboguruWaitingResultFragmentActivityViewModelKeyFactory(
    private val keyFactory:  () -> String
): Lambda<String>(0), () -> String {
    override fun invoke(): String = keyFactory()
}
