/*
 * Defines the Room row stored in the events table, one per tracked event, holding session, device,
 * connection, member and event fields that Room maps to columns by their ColumnInfo names.
 */
package telvivia.id.tracking.model.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import java.util.UUID
import telvivia.id.tracking.extension.getAndroidOSVersion
import telvivia.id.tracking.extension.getDeviceName

@Entity(tableName = "events")
data class EventTrack(
        @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id")
        @Expose val id: Long = 0L,
        @ColumnInfo(name = "session_id")
        var sessionId: String = "",
        @ColumnInfo(name = "cookies_id")
        var cookiesId: String = "",
        @ColumnInfo(name = "app_version")
        var appVersion: String = "0",
        @ColumnInfo(name = "is_logged")
        var isLogged: Boolean = false,
        @ColumnInfo(name = "client_os")
        val clientOS: String = "Android",
        @ColumnInfo(name = "client_ua")
        var clientUA: String = "appAndroid",
        @ColumnInfo(name = "client_device")
        val clientDevice: String = getDeviceName(),
        @ColumnInfo(name = "client_os_version")
        val clientOSVersion: String = getAndroidOSVersion(),
        @ColumnInfo(name = "device_id")
        var deviceId: String = "",
        @ColumnInfo(name = "client_timestamp")
        var clientTimestamp: String = "",
        @ColumnInfo(name = "connection_type")
        var connectionType: String = "",
        @ColumnInfo(name = "member_id")
        var memberId: String = UUID.randomUUID().toString(),
        @ColumnInfo(name = "event_version")
        var eventVersion: Int = 1,
        @ColumnInfo(name = "context")
        var context: String = "",
        @ColumnInfo(name = "event_type")
        var eventType: String = "",
        @ColumnInfo(name = "timezone")
        var timezone: String = ""
)
