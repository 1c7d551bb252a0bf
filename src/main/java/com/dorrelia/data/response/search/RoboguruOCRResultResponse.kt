/*
 * Gson-parsed result with text, untyped options, and an id read from the JSON key UUID into uUID.
 */
package com.dorrelia.data.response.search

import com.google.gson.annotations.SerializedName

data class RoboguruOCRResultResponse(

    @field:SerializedName("options")
    val options: List<Any?>? = null,

    @field:SerializedName("text")
    val text: String? = null,

    @field:SerializedName("UUID")
    val uUID: String? = null
)
