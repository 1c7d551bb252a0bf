/*
 * Describes the user who created a thread: profile fields, level, and nested subscription and tag
 * objects.
 */
package com.dorrelia.data.response.search

import com.google.gson.annotations.SerializedName

/**
 * Without defaults there is no no-argument constructor; Gson still fills the fields and leaves
 * absent keys null.
 */
data class RoboguruThreadCreatedByUserResponse(
    @SerializedName("photoUrl")
    val photoUrl: String?,
    @SerializedName("role")
    val role: String?,
    @SerializedName("serial")
    val serial: String?,
    @SerializedName("subscription")
    val subscription: RoboguruThreadSubscriptionResponse?,
    @SerializedName("tag")
    val tag: RoboguruThreadUserTagResponse?,
    @SerializedName("username")
    val username: String?,
    @SerializedName("headline")
    val headline: String?,
    @SerializedName("level")
    val level: Int?
)
