/*
 * Image settings held in an object, plus four top-level constants usable without any qualifying
 * object name.
 */
package com.dorrelia.constants

object RoboguruBaseConstant {

    const val DEFAULT_IMAGE_SAMPLE_MULTI_PHOTO =
        "https://forum-cdn.example/c4451dcc-8ec6-4584-b1da-7f8f49160fc4.png"
    const val COMPRESS_QUALITY = 85

    const val DEBUG = true

}

const val FOLDER_ROBO_NAME = "ROBOGURU"
const val MAX_QUALITY_IMAGE = 90
const val FILE_PARAM_NAME = "file"
const val FILENAME_FORMAT_ROBOGURU = "yyyyMMdd_HHmmss"
