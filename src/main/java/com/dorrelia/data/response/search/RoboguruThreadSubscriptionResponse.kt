/*
 * Wraps the subscription plan name of a thread's creating user.
 */
package com.dorrelia.data.response.search

import com.google.gson.annotations.SerializedName

data class RoboguruThreadSubscriptionResponse(
    @SerializedName("plan")
    val plan: String?
)
