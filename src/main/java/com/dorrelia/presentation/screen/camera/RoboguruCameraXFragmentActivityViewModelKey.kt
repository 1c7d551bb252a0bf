/*
 * Keys a view model by the class's Java name, so each class maps to one key.
 */
package com.dorrelia.presentation.screen.camera

import kotlin.reflect.KClass

class RoboguruCameraXFragmentActivityViewModelKey(
    private val viewModelClass: KClass<*>
) : () -> String {

    override fun invoke(): String {
        return viewModelClass.java.name
    }

}
