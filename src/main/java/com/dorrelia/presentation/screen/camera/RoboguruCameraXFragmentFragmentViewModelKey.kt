/*
 * Keys a view model by the class's Java name; for example, class Foo in package a.b gives
 * "a.b.Foo".
 */
package com.dorrelia.presentation.screen.camera

import kotlin.reflect.KClass

class RoboguruCameraXFragmentFragmentViewModelKey(
    private val viewModelClass: KClass<*>
) : () -> String {

    override fun invoke(): String {
        return viewModelClass.java.name
    }

}
