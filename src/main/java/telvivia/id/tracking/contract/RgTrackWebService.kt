package telvivia.id.tracking.contract

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import telvivia.id.tracking.model.request.EventTrackRequest
import telvivia.id.tracking.model.request.SendMultipleEventRequest

/**
 * The tracker API: one event as it happens, or a batch of stored events.
 */
interface RgTrackWebService {
    /**
     * Paths are relative to the Retrofit base URL. With Response<Unit>, HTTP errors come back as
     * responses rather than exceptions.
     */
    @POST("event")
    suspend fun sendEvent(@Body eventTrackRequest: EventTrackRequest): Response<Unit>

    @POST("events")
    suspend fun sendEvents(@Body sendMultipleEventRequest: SendMultipleEventRequest): Response<Unit>
}
