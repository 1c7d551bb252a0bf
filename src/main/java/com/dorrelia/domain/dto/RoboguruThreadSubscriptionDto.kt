/*
 * Holds a thread creator's subscription plan, read from a nullable response with an empty-string
 * fallback.
 */
package com.dorrelia.domain.dto

import com.google.gson.annotations.SerializedName
import com.dorrelia.data.response.search.RoboguruThreadSubscriptionResponse

/**
 * Converted from [RoboguruThreadSubscriptionResponse]
 */
data class RoboguruThreadSubscriptionDto(
    @SerializedName("plan")
    val plan: String = ""
) {
    /**
     * Accepts null so the creator DTO can pass a missing subscription straight through.
     */
    constructor(response: RoboguruThreadSubscriptionResponse?) : this(
        plan = response?.plan ?: ""
    )
}
