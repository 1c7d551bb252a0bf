/*
 * Holds one concept summary: concept serials, an image URL, journey and mission serials and a
 * rank, mapped to JSON keys through Gson annotations.
 */
package com.dorrelia.domain.dto

import com.google.gson.annotations.SerializedName

data class RoboguruSummaryItemDto(
    @SerializedName("conceptSerials")
    val conceptSerials: MutableList<String> = mutableListOf(),
    @SerializedName("imageURL")
    val imageURL: String = "",
    @SerializedName("journeySerial")
    val journeySerial: String = "",
    @SerializedName("missionSerial")
    val missionSerial: String = "",
    @SerializedName("rank")
    val rank: Int = 0
)
