/*
 * Gson-mapped shape of one video item in a search response; every field has a default, so a
 * missing isLocked reads false and the others read null.
 */
package com.dorrelia.data.response.search

import com.google.gson.annotations.SerializedName

data class RoboguruVideoItemResponse(
    @SerializedName("concepts") val concepts: List<String>? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("deeplink") val deeplink: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("serial") val serial: String? = null,
    @SerializedName("isLocked") val isLocked: Boolean = false,
    @SerializedName("onelink") val onelink: String? = null
)
