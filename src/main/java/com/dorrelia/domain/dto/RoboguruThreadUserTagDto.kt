/*
 * Holds the colour, icon and name of a thread user's tag, converted from a nullable response where
 * each missing value becomes an empty string.
 */
package com.dorrelia.domain.dto

import com.google.gson.annotations.SerializedName
import com.dorrelia.data.response.search.RoboguruThreadUserTagResponse

/**
 * Converted from [RoboguruThreadUserTagResponse]
 */
data class RoboguruThreadUserTagDto(
    @SerializedName("color")
    val color: String = "",
    @SerializedName("icon")
    val icon: String = "",
    @SerializedName("name")
    val name: String = ""
) {
    /**
     * Tolerates null so the creator DTO can build a tag even when its response has none.
     */
    constructor(response: RoboguruThreadUserTagResponse?) : this(
        color = response?.color ?: "",
        icon = response?.icon ?: "",
        name = response?.name ?: ""
    )
}
