/*
 * Configuration calls (network, client UA, batch size and interval, Firebase and CleverTap
 * switches and white lists) and per-event calls (login state, context, type, version, ids) share
 * one builder-style chain, which postEvent or addEvent ends.
 */
package telvivia.id.tracking.contract

/**
 * The tracker's public calls. Setters return the tracker so calls can be chained before postEvent
 * or addEvent.
 */
interface RgTrackContract {
    fun setEnabled(status: Boolean): RgTrackContract
    /**
     * The base URL, country label and request timeout are set together in one call.
     */
    fun setUpNetwork(baseUrl: String, countryLabel: String, requestTimeOut: Long): RgTrackContract
    fun setClientUA(clientUA: String): RgTrackContract
    /**
     * The contract given here is what receives white-listed events for CleverTap.
     */
    fun setCleverTapTracking(cleverTapTracking: RgCleverTapTrackingContract): RgTrackContract
    fun isLogin(status: Boolean): RgTrackContract
    fun setContext(context: String): RgTrackContract
    fun setEventType(eventType: String): RgTrackContract
    fun setEventVersion(eventVersion: Int): RgTrackContract
    fun setMemberId(memberId: String): RgTrackContract
    fun setSessionId(sessionId: String): RgTrackContract
    fun setCookiesId(cookiesId: String): RgTrackContract
    fun setMaxDataRequest(value: Int): RgTrackContract
    fun setIntervalRequest(value: Long): RgTrackContract
    fun setEnableFirebaseTracking(value: Boolean): RgTrackContract
    fun setWhiteListEventFirebaseTracking(value: Set<String>): RgTrackContract
    fun setEnableCleverTapTracking(value: Boolean): RgTrackContract
    fun setWhiteListEventCleverTapTracking(value: Set<String>): RgTrackContract
    fun postEvent()
    fun addEvent()
    fun onDestroy()
}
