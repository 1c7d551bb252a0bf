package telvivia.id.tracking.model.room

import com.google.gson.annotations.Expose
import java.util.UUID
import telvivia.id.tracking.extension.getAndroidOSVersion
import telvivia.id.tracking.extension.getDeviceName

data class EventTrack(
        @Expose val id: Long = 0L,
        var sessionId: String = "",
        var cookiesId: String = "",
        var appVersion: String = "0",
        var isLogged: Boolean = false,
        val clientOS: String = "Android",
        var clientUA: String = "appAndroid",
        val clientDevice: String = getDeviceName(),
        val clientOSVersion: String = getAndroidOSVersion(),
        var deviceId: String = "",
        var clientTimestamp: String = "",
        var connectionType: String = "",
        var memberId: String = UUID.randomUUID().toString(),
        var eventVersion: Int = 1,
        var context: String = "",
        var eventType: String = "",
        var timezone: String = ""
)
