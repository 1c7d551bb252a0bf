/*
 * Crop modes that transformRequest maps to Glide transformations; NO_CROP adds none.
 */
package com.dorrelia.ext

enum class RgGlideCropMode {
    CENTER_CROP,
    OPTIONAL_CENTER_CROP,
    CENTER_INSIDE,
    OPTIONAL_CENTER_INSIDE,
    FIT_CENTER,
    OPTIONAL_FIT_CENTER,
    CIRCLE_CROP,
    OPTIONAL_CIRCLE_CROP,
    NO_CROP
}
