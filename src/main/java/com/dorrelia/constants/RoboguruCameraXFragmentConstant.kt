/*
 * Holds fixed values for a camera screen: a rotation angle, two aspect ratios as doubles, a name
 * prefix and extension for saved JPEG files, a byte mask, and the permission sets asked for.
 */
package com.dorrelia.constants

import android.Manifest

object RoboguruCameraXFragmentConstant {
    const val ROTATION_90 = 90f
    const val RATIO_16_9_VALUE = 16.0 / 9.0
    const val RATIO_4_3_VALUE = 4.0 / 3.0
    const val EXTENSION_IMAGE_JPG = ".jpg"
    const val UNSIGNED_BYTE_MASK = 255
    const val PREFIX_IMAGE_NAME = "IMG_"

    val REQUIRED_PERMISSIONS_CAMERA = arrayOf(
        Manifest.permission.CAMERA ,
        Manifest.permission.WRITE_EXTERNAL_STORAGE ,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    val REQUIRED_PERMISSIONS_GALERY = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE ,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * Plain array concatenation, so both storage permissions appear twice in the combined array.
     */
    val REQUIRED_PERMISSIONS_ALL = REQUIRED_PERMISSIONS_CAMERA + REQUIRED_PERMISSIONS_GALERY
}
