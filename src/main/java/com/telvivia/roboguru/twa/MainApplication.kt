/*
 * Application entry point that gives React Native its host object and loads native libraries at
 * startup. One host is created per application instance and returned by getReactNativeHost. It
 * takes its script bundle location from CodePush and adds the camera package to the autolinked
 * package list.
 */
package com.telvivia.roboguru.twa

import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.soloader.SoLoader
import com.microsoft.codepush.react.CodePush
import com.dorrelia.RoboguruCameraApplication
import com.dorrelia.RoboguruCameraPackage

class MainApplication : RoboguruCameraApplication(), ReactApplication {

  private val mReactNativeHost: ReactNativeHost = object : ReactNativeHost(this@MainApplication) {
    override fun getJSBundleFile(): String {
      return CodePush.getJSBundleFile()
    }

    override fun getPackages(): List<ReactPackage> {
      val packages = PackageList(this).getPackages()
      packages.add(RoboguruCameraPackage())
      return packages
    }

    override fun getJSMainModuleName(): String {
      return "index"
    }

    override fun getUseDeveloperSupport(): Boolean {
      // Hard-coded off, whatever the build type.
      return false
    }
  }

  override fun onCreate() {
    super.onCreate()
    SoLoader.init(this,  /* native exopackage */false)
  }

  override fun getReactNativeHost(): ReactNativeHost {
    return mReactNativeHost
  }
}
