/*
 * Builds analytics event payloads and passes them to startTrackingEvent. Callers first set the
 * preset group, lesson and source fields. Both send methods then refresh the tracking identity
 * from local storage, merge those presets into the caller's context map, and dispatch the event.
 * Because this singleton's state is shared and mutable, the last preset written applies to every
 * later event that relies on it.
 */
package com.dorrelia.utils

import com.dorrelia.domain.dto.RoboguruGroupDto
import com.dorrelia.domain.dto.RoboguruLessonDto
import com.dorrelia.ext.startTrackingEvent
import com.dorrelia.presistance.RoboguruLocalDataSource
import org.koin.core.KoinComponent
import org.koin.core.inject
import telvivia.id.tracking.RgTrack

object ForumTrackingUtil : KoinComponent {
    private val localData: RoboguruLocalDataSource by inject()

    var presetRoboguruGroup = RoboguruGroupDto()
    var presetRoboguruLesson = RoboguruLessonDto()
    var forumSource = "Roboguru"

    // Each read refreshes the session and falls back to the homepage entry point.
    var presetSessionAndEntryPoint: MutableMap<String, Any?> = mutableMapOf()
        get() {
            field["roboguru_session"] = localData.getUserSession()
            if (field["entry_point"] == null) {
                field["entry_point"] = "HOMEPAGE_BUTTON"
            }
            return field
        }

    /**
     * Copies the member, session and cookie ids into RgTrack before each event, so both send paths
     * report the current identity.
     */
    private fun checkSessionTracking() {
        RgTrack.setMemberId(localData.getUserUOC())
        RgTrack.setSessionId(localData.getSessionId())
        RgTrack.setCookiesId(localData.getCookieId())
    }

    /**
     * Supplies the default grade and subject context for sendRoboguruTracking. It is evaluated on
     * each call that omits that argument, so it reflects the presets at call time.
     */
    private fun getPresetRoboguruRubel(): Map<String, String> {
        return mapOf(
            "grade_serial" to presetRoboguruGroup.serial,
            "grade_name" to presetRoboguruGroup.displayName,
            "subject_name" to presetRoboguruLesson.displayName,
        )
    }

    fun sendForumTracking(
        eventTracking: String,
        eventContext: MutableMap<String, String> = mutableMapOf(),
    ) {
        checkSessionTracking()
        // These entries are merged after the caller's, so they overwrite any keys of the same name
        // the caller passed. The caller's map is changed in place.
        eventContext.putAll(
            mapOf(
                "grade_serial" to presetRoboguruGroup.serial,
                "grade_name" to presetRoboguruGroup.displayName,
                "subjectSerial" to presetRoboguruLesson.serial,
                "subject_name" to presetRoboguruLesson.displayName,
                "source" to forumSource,
            )
        )
        startTrackingEvent(eventContext, eventTracking)
    }

    fun sendRoboguruTracking(
        eventTracking: String,
        eventContext: MutableMap<String, Any?> = mutableMapOf(),
        eventRoboguruRubel: Map<String, Any?> = getPresetRoboguruRubel(),
        sessionAndEntryPoint: MutableMap<String, Any?> = presetSessionAndEntryPoint,
    ) {
        checkSessionTracking()
        // Order matters here: rubel entries override session and entry-point keys, and source
        // overrides both.
        eventContext.putAll(sessionAndEntryPoint)
        eventContext.putAll(eventRoboguruRubel)
        eventContext["source"] = forumSource
        startTrackingEvent(eventContext, eventTracking)
    }

}
