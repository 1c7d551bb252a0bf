/*
 * Holds the list read from the "lessons" key, which is null when the key is absent.
 */
package com.dorrelia.data.response

import com.google.gson.annotations.SerializedName

data class RoboguruLessonDataResponse(
    @SerializedName("lessons")
    val lessons: List<RoboguruLessonResponse>? = null,
)
