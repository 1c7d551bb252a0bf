/*
 * Gson fills serial and name from JSON; either stays null when its key is missing.
 */
package com.dorrelia.data.response.search

import com.google.gson.annotations.SerializedName

data class RoboguruConceptsItemResponse(

    @field:SerializedName("serial")
    val serial: String? = null,

    @field:SerializedName("name")
    val name: String? = null
)
