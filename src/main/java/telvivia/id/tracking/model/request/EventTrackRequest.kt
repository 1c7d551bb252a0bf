/*
 * Holds the payload for one tracking event, which Gson serializes under the names in each
 * SerializedName annotation. The device name and OS version are read when an instance is built,
 * and callers fill in the var fields afterwards.
 */
package telvivia.id.tracking.model.request

import com.google.gson.annotations.SerializedName
import telvivia.id.tracking.extension.getAndroidOSVersion
import telvivia.id.tracking.extension.getDeviceName
import java.util.UUID

/**
 * Each instance gets its own random memberId unless one is passed in, so events that should share
 * an identity must set it explicitly; clientOS and clientUA are fixed vals.
 */
data class EventTrackRequest(
    @SerializedName("sessionId")
    var sessionId: String = "",
    @SerializedName("cookiesId")
    var cookiesId: String = "",
    @SerializedName("appVersion")
    var appVersion: String = "0",
    @SerializedName("isLogged")
    var isLogged: Boolean = false,
    @SerializedName("clientOS")
    val clientOS: String = "Android",
    @SerializedName("clientUA")
    val clientUA: String = "appAndroid",
    @SerializedName("clientDevice")
    val clientDevice: String = getDeviceName(),
    @SerializedName("clientOSVersion")
    val clientOSVersion: String = getAndroidOSVersion(),
    @SerializedName("deviceId")
    var deviceId: String = "",
    @SerializedName("clientTimestamp")
    var clientTimestamp: String = "",
    @SerializedName("connectionType")
    var connectionType: String = "",
    @SerializedName("memberId")
    var memberId: String = UUID.randomUUID().toString(),
    @SerializedName("eventVersion")
    var eventVersion: Int = 1,
    @SerializedName("context")
    var context: String = "",
    @SerializedName("eventType")
    var eventType: String = "",
    @SerializedName("timezone")
    var timezone: String = ""
)
