/*
 * Flattens a nullable thread-creator response into a value with Gson-mapped names and no null
 * members. The nested subscription and tag are built by their own DTO constructors, so a missing
 * response at any level yields empty strings, level 0 and default nested objects.
 */
package com.dorrelia.domain.dto

import com.google.gson.annotations.SerializedName
import com.dorrelia.data.response.search.RoboguruThreadCreatedByUserResponse
import com.dorrelia.ext.orZero

/**
 * Converted from [RoboguruThreadCreatedByUserResponse]
 */
data class RoboguruThreadCreatedByUserDto(
    @SerializedName("photoUrl")
    val photoUrl: String = "",
    @SerializedName("role")
    val role: String = "",
    @SerializedName("serial")
    val serial: String = "",
    @SerializedName("subscription")
    val subscription: RoboguruThreadSubscriptionDto = RoboguruThreadSubscriptionDto(),
    @SerializedName("tag")
    val tag: RoboguruThreadUserTagDto = RoboguruThreadUserTagDto(),
    @SerializedName("username")
    val username: String = "",
    @SerializedName("headline")
    val headline: String = "",
    @SerializedName("level")
    val level: Int = 0
) {
    /**
     * Each string falls back to "" when the response or that field is null. Both nested DTOs are
     * always constructed, with null passed down when the response is missing, so callers never see
     * a null subscription or tag. level goes through the orZero extension instead of an elvis
     * default.
     */
    constructor(response: RoboguruThreadCreatedByUserResponse?) : this(
        photoUrl = response?.photoUrl ?: "",
        role = response?.role ?: "",
        serial = response?.serial ?: "",
        subscription = RoboguruThreadSubscriptionDto(response = response?.subscription),
        tag = RoboguruThreadUserTagDto(response?.tag),
        username = response?.username ?: "",
        headline = response?.headline ?: "",
        level = response?.level.orZero()
    )
}
