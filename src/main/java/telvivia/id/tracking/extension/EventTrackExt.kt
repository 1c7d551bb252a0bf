/*
 * Copies an EventTrackRequest field by field into an EventTrackExternalRequest, the type the
 * CleverTap contract receives.
 */
package telvivia.id.tracking.extension

import telvivia.id.tracking.model.request.EventTrackExternalRequest
import telvivia.id.tracking.model.request.EventTrackRequest

/**
 * Arguments are positional, so their order must match the constructor's parameter order.
 */
fun EventTrackRequest.toEventTrackExternalRequest() = EventTrackExternalRequest(
    sessionId, cookiesId, appVersion, isLogged, clientOS, clientUA, clientDevice, clientOSVersion,
    deviceId, clientTimestamp, connectionType, memberId, eventVersion, context, eventType, timezone
)
