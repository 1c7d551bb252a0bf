/*
 * Holds a user tag's display color, icon and name, each possibly null from JSON.
 */
package com.dorrelia.data.response.search

import com.google.gson.annotations.SerializedName

data class RoboguruThreadUserTagResponse(
    @SerializedName("color")
    val color: String?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("name")
    val name: String?
)
