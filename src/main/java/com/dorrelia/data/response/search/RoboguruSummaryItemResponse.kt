/*
 * Describes one concept summary entry: its concept serials, image URL, journey and mission
 * serials, and rank, each optional.
 */
package com.dorrelia.data.response.search

import com.google.gson.annotations.SerializedName

/**
 * Defaults let absent keys stay null.
 */
data class RoboguruSummaryItemResponse(
    @SerializedName("conceptSerials")
    val conceptSerials: List<String>? = null,
    @SerializedName("imageURL")
    val imageURL: String? = null,
    @SerializedName("journeySerial")
    val journeySerial: String? = null,
    @SerializedName("missionSerial")
    val missionSerial: String? = null,
    @SerializedName("rank")
    val rank: Int? = null
)
