/*
 * Groups camera constants: photo source and flash strings, request codes, animation parameters,
 * image size limits and rotation angles.
 */
package com.dorrelia.constants

object RoboguruCameraConstant {
    const val SOURCE_CAMERA = "CAMEREA"
    const val SOURCE_GALLERY = "GALLERY"

    /**
     * Flash state is the string TRUE or FALSE, not a Boolean, so comparisons must use these exact
     * values.
     */
    const val FLASH_ON = "TRUE"
    const val FLASH_OFF = "FALSE"

    const val DURATION_500 = 500L

    const val REQUEST_CODE_SELECT_FILE = 99
    const val REQUEST_CODE_SELECT_FILE_X = 999

    const val DEFAULT_HEIGHT_SCALE = 3
    const val DEFAULT_WIDTH_SCALE = 4

    const val CAMERA_OPENED = "roboguruCamera"

    const val TRANSLATION_PROPERTY = "translationY"
    const val TRANSLATION_VALUE = -30f
    const val TRANSLATION_DURATION = 2000L

    /**
     * The scale animation runs from 0.8 to 1 on both axes over DEFAULT_MILLIS, 1000 ms.
     */
    const val DEFAULT_TO_X = 1f
    const val DEFAULT_FROM_X = 0.8f
    const val DEFAULT_TO_Y = 1f
    const val DEFAULT_FROM_Y = 0.8f
    const val DEFAULT_MILLIS = 1000L
    const val DEFAULT_PIVOT = 0.5f

    const val IMAGE_MAX_HEIGHT = 640
    const val IMAGE_MAX_WIDTH = 480

    const val DEGREE_45 = 45
    const val DEGREE_90 = 90
    const val DEGREE_180 = 180
    const val DEGREE_270 = 270
    const val DEGREE_360 = 360
    const val DEGREE_0 = 0
}
