/*
 * Returns a sliding session id: a call before expiry keeps the stored id and pushes expiry twenty
 * minutes ahead, and a later call starts a new UUID session, with all state kept in PrefHelper.
 */
package telvivia.id.tracking.helper

import java.util.UUID
import telvivia.id.tracking.contract.SessionHelperContract

class SessionHelper(private val prefHelper: PrefHelper?): SessionHelperContract {
    @Synchronized override fun getSessionId(currentTimeMillis: Long): String {
        if (prefHelper == null) return EMPTY_SESSION_ID

        val sessionId: String?
        val sessionIdExpired = currentTimeMillis >= prefHelper.getSessionIdExpiryMillis()
        val storedSessionId = prefHelper.getSessionId()
        val expiryMillis = currentTimeMillis + SESSION_LIFETIME_TWENTY_MINUTES_MILLIS

        // Example: a fresh store has expiry 0, so a call at t=0 starts a session expiring at
        // 1,200,000. A call at 600,000 keeps that id and moves expiry to 1,800,000, and a call at
        // 1,800,000 starts a new session.
        if (sessionIdExpired || storedSessionId == null) {
            sessionId = UUID.randomUUID().toString()

            prefHelper.putSessionIdExpiryMillis(expiryMillis)
            prefHelper.putSessionId(sessionId)
        } else {
            sessionId = if (sessionIdExpired) {
                EMPTY_SESSION_ID
            } else {
                storedSessionId
            }

            if (!sessionIdExpired) {
                prefHelper.putSessionIdExpiryMillis(expiryMillis)
            }
        }

        return sessionId.orEmpty()
    }

    companion object {
        private const val SESSION_LIFETIME_TWENTY_MINUTES_MILLIS = 20 * 60 * 1000L
        private const val EMPTY_SESSION_ID = ""
    }
}
