package com.dorrelia.constants

object RoboguruBaseConstant {

    const val DEFAULT_IMAGE_SAMPLE_MULTI_PHOTO =
        "https://forum-cdn.example/c4451dcc-8ec6-4584-b1da-7f8f49160fc4.png"
    /**
     * JPEG compression quality on the 0–100 scale.
     */
    const val COMPRESS_QUALITY = 85

    /**
     * Compile-time constant, so code branching on it is fixed at build time.
     */
    const val DEBUG = true

}
