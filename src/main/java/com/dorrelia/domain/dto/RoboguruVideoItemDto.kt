/*
 * Converts a nullable video search-result response into a non-null item with Gson names, using
 * empty strings, an empty concept list and false for missing values.
 */
package com.dorrelia.domain.dto

import com.google.gson.annotations.SerializedName
import com.dorrelia.data.response.search.RoboguruVideoItemResponse
import com.dorrelia.ext.orFalse

data class RoboguruVideoItemDto(
    @SerializedName("concepts")
    val concepts: List<String> = listOf(),
    @SerializedName("title")
    val title: String = "",
    @SerializedName("deepLink")
    val deepLink: String = "",
    @SerializedName("image")
    val image: String = "",
    @SerializedName("serial")
    val serial: String = "",
    @SerializedName("isLocked")
    val isLocked: Boolean = false
) {
    /**
     * The source field is read as deeplink while this DTO and its serialized name use deepLink;
     * isLocked goes through the orFalse extension.
     */
    constructor(response: RoboguruVideoItemResponse?) : this(
        concepts = response?.concepts ?: listOf(),
        title = response?.title ?: "",
        deepLink = response?.deeplink ?: "",
        image = response?.image ?: "",
        serial = response?.serial ?: "",
        isLocked = response?.isLocked.orFalse()
    )
}
