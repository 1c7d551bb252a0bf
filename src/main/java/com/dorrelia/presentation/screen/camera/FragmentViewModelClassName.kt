/*
 * Returns the JVM class name of a camera view model, which serves as its key when the delegate is
 * created.
 */
package com.dorrelia.presentation.screen.camera

import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass

internal class FragmentViewModelClassName(
    private val viewModelClass: KClass<out MavericksViewModel<RoboguruCameraXState>>
) : () -> String {
    override fun invoke(): String = viewModelClass.java.name
}
