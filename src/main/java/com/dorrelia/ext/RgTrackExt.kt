/*
 * Posts tracking events by chaining RgTrack's setContext, setEventType and postEvent.
 */
package com.dorrelia.ext

import com.google.gson.Gson
import telvivia.id.tracking.RgTrack

fun startTrackingEvent(eventContext: String = "", eventType: String = "") {
    RgTrack.setContext(eventContext).setEventType(eventType).postEvent()
}

/**
 * The map is serialised with Gson, so an empty map is sent as "{}" rather than an empty string.
 */
fun startTrackingEvent(eventContext: Map<String, Any?> = mapOf(), eventType: String = "")
        = startTrackingEvent(eventContext = Gson().toJson(eventContext), eventType = eventType)
