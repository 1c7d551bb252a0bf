package telvivia.id.tracking

/**
 * What RgTrack.setProperty adds to the event being built.
 */
sealed class RgTrackPropertyKey {
    /** One key and value of the event's context JSON. */
    data class EventParameter(val key: String, val value: Any?) : RgTrackPropertyKey()
}
