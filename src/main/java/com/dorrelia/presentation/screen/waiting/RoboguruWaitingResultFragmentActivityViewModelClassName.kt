/*
 * Returns the given view-model class's fully qualified JVM name as a string on each call.
 */
package com.dorrelia.presentation.screen.waiting

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class RoboguruWaitingResultFragmentActivityViewModelClassName(
    private val viewModelClass: KClass<*>
): Lambda<String>(0), () -> String {
    override fun invoke(): String = viewModelClass.java.name
}
