package com.dorrelia.constants

const val FOLDER_ROBO_NAME = "ROBOGURU"
/**
 * Quality on the 0–100 scale, set separately from COMPRESS_QUALITY.
 */
const val MAX_QUALITY_IMAGE = 90
const val FILE_PARAM_NAME = "file"
/**
 * Date pattern for timestamped file names, e.g. "20240131_235959".
 */
const val FILENAME_FORMAT_ROBOGURU = "yyyyMMdd_HHmmss"
