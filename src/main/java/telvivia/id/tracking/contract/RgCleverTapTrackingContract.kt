package telvivia.id.tracking.contract

import telvivia.id.tracking.model.request.EventTrackExternalRequest

/**
 * Receives each posted event whose type is on the CleverTap white list.
 */
interface RgCleverTapTrackingContract {
    /**
     * Gets the event in its external form, made by toEventTrackExternalRequest.
     */
    fun onPostEvent(eventTrackExternalRequest: EventTrackExternalRequest)
}
