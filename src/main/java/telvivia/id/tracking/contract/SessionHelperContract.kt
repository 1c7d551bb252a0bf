/*
 * Gives a session id for a given moment, using the current time when none is passed.
 */
package telvivia.id.tracking.contract

interface SessionHelperContract {
    fun getSessionId(currentTimeMillis: Long = System.currentTimeMillis()): String
}
