/*
 * Returns the key class's JVM name, which serves as the key for the fragment-scoped view model.
 */
package com.dorrelia.presentation.screen.waiting

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class RoboguruWaitingResultFragmentFragmentViewModelClassName(
    private val viewModelKeyClass: KClass<*>
): Lambda<String>(0), () -> String {
    override fun invoke(): String = viewModelKeyClass.java.name
}
