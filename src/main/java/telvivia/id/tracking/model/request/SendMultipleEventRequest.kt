/*
 * Wraps a batch of event requests under one "data" JSON key, empty by default.
 */
package telvivia.id.tracking.model.request

import com.google.gson.annotations.SerializedName

data class SendMultipleEventRequest(
    @SerializedName("data")
    val data: List<EventTrackRequest> = ArrayList()
)
