/*
 * Exposes the camera native module to React Native: createNativeModules returns one
 * RoboguruCameraModule built on the given context, and createViewManagers returns an empty list,
 * so it adds no native views.
 */
package com.dorrelia

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Registers only RoboguruCameraModule; it supplies no view managers.
 */
class RoboguruCameraPackage : ReactPackage {

    /**
     * Each call builds a new module instance around the context React Native passes in.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(RoboguruCameraModule(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        emptyList()
}
