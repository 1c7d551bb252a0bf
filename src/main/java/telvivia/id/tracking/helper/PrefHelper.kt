/*
 * Stores tracking identifiers and request settings in a private SharedPreferences file and exposes
 * typed getters and setters for them. Nothing is read or written until init has received a
 * Context. Before that, every setter does nothing and every getter returns its hard-coded or
 * build-config default. Cookie and session ids are also copied into the app's default
 * SharedPreferences under plain keys. Writes use apply, so a getter called right after a setter
 * reads the new value from the in-memory cache while the disk write is still pending.
 */
package telvivia.id.tracking.helper

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import java.util.UUID
import telvivia.id.tracking.contract.PrefHelperContract
import telvivia.id.tracking.provider.BuildConfig

class PrefHelper: PrefHelperContract {
    /**
     * Private named store that holds every PREF.* key; it is null until init runs.
     */
    private var preferences: SharedPreferences? = null
    /**
     * App-wide default store, used only to copy the cookie and session ids.
     */
    private var defaultPreferences: SharedPreferences? = null

    /**
     * Every accessor checks this flag, and it stays false until init runs, so calls made earlier
     * fall back to defaults without any error.
     */
    private var isInitialized: Boolean = false

    /**
     * Only the first call, made while the store is null, has any effect. Later calls are ignored
     * even with a different Context, so the stores chosen first are kept.
     */
    internal fun init(context: Context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context)

            isInitialized = true
        }
    }

    override fun putMemberId(value: String) { preferences.takeIf { isInitialized }?.edit()?.putString(PREF_MEMBER_ID, value)?.apply() }

    /**
     * When no id is stored, a new random UUID is returned and not saved, so repeated calls before
     * putMemberId give different values.
     */
    override fun getMemberId(): String = preferences.takeIf { isInitialized }?.getString(PREF_MEMBER_ID, UUID.randomUUID().toString()).orEmpty()

    /**
     * Writes the value twice: to the private store under its PREF key and, through
     * saveStringDefaultPref, to the default store under cookieId.
     */
    override fun putCookiesId(value: String) {
        preferences.takeIf { isInitialized }?.edit()?.putString(PREF_COOKIES_ID, value)?.apply()
        saveStringDefaultPref(DEF_PREF_COOKIE_ID, value)
    }

    override fun putSessionId(value: String) {
        preferences.takeIf { isInitialized }?.edit()?.putString(PREF_SESSION_ID, value)?.apply()
        saveStringDefaultPref(DEF_PREF_SESSION_ID, value)
    }

    /**
     * Returns null when nothing is stored or before init; SessionHelper treats null as a reason to
     * start a new session.
     */
    override fun getSessionId(): String? = preferences.takeIf { isInitialized }?.getString(PREF_SESSION_ID, null)

    override fun putSessionIdExpiryMillis(value: Long) { preferences.takeIf { isInitialized }?.edit()?.putLong(PREF_SESSION_ID_EXPIRY_MILLIS, value)?.apply() }

    /**
     * The default of 0 means that, with nothing stored, any current time counts as past expiry.
     */
    override fun getSessionIdExpiryMillis(): Long = preferences.takeIf { isInitialized }?.getLong(PREF_SESSION_ID_EXPIRY_MILLIS, EMPTY_SESSION_ID_EXPIRY_MILLIS) ?: EMPTY_SESSION_ID_EXPIRY_MILLIS

    override fun getCookiesId(): String = preferences.takeIf { isInitialized }?.getString(PREF_COOKIES_ID, "").orEmpty()

    override fun putLastTimeSendData(value: Long) { preferences.takeIf { isInitialized }?.edit()?.putLong(PREF_LAST_TIME_SEND_DATA, value)?.apply() }

    /**
     * Once the key is removed, the next getLastTimeSendData read falls back to the current clock.
     */
    override fun resetLastTimeSendData() { preferences.takeIf { isInitialized }?.edit()?.remove(PREF_LAST_TIME_SEND_DATA)?.apply() }

    /**
     * With no stored value the current time is returned, so time elapsed since the last send reads
     * as about zero.
     */
    override fun getLastTimeSendData(): Long = preferences.takeIf { isInitialized }?.getLong(PREF_LAST_TIME_SEND_DATA, System.currentTimeMillis()) ?: System.currentTimeMillis()

    override fun putBaseUrl(value: String) { preferences.takeIf { isInitialized }?.edit()?.putString(PREF_BASE_URL, value)?.apply() }

    /**
     * Uses an explicit if instead of takeIf so that the same default covers both the uninitialised
     * case and the missing-key case.
     */
    override fun getBaseUrl(): String =
            if (isInitialized) preferences?.getString(PREF_BASE_URL, "https://tracker.learnhub.example/").orEmpty() else "https://tracker.learnhub.example/"

    override fun putCountryHeader(value: String) { preferences.takeIf { isInitialized }?.edit()?.putString(PREF_HEADER_COUNTRY, value)?.apply() }

    override fun getCountryHeader(): String =
            if (isInitialized) preferences?.getString(PREF_HEADER_COUNTRY, "id").orEmpty() else "id"

    override fun putClientUA(value: String) { preferences.takeIf { isInitialized }?.edit()?.putString(PREF_CLIENT_UA, value)?.apply() }

    override fun getClientUA(): String = preferences.takeIf { isInitialized }?.getString(PREF_CLIENT_UA, DEFAULT_APP_ANDROID_CLIENT_UA) ?: DEFAULT_APP_ANDROID_CLIENT_UA

    override fun putTimeOutRequest(value: Long) { preferences.takeIf { isInitialized }?.edit()?.putLong(PREF_TIME_OUT_REQUEST, value)?.apply() }

    /**
     * The default comes from ApiHelper.DEFAULT_REQUEST_TIME, and the stored value is returned
     * without any conversion.
     */
    override fun getTimeOutRequest(): Long = preferences.takeIf { isInitialized }?.getLong(PREF_TIME_OUT_REQUEST, ApiHelper.DEFAULT_REQUEST_TIME) ?: ApiHelper.DEFAULT_REQUEST_TIME

    override fun putMaxDataRequest(value: Int) { preferences.takeIf { isInitialized }?.edit()?.putInt(PREF_MAX_DATA_REQUEST, value)?.apply() }

    override fun getMaxDataRequest(): Int = preferences.takeIf { isInitialized }?.getInt(PREF_MAX_DATA_REQUEST, BuildConfig.MAX_DATA_REQUEST) ?: BuildConfig.MAX_DATA_REQUEST

    /**
     * Expects seconds; getIntervalRequest multiplies by 1000, so putting 30 reads back as 30000.
     */
    override fun putIntervalRequest(value: Long) { preferences.takeIf { isInitialized }?.edit()?.putLong(PREF_INTERVAL_REQUEST, value)?.apply() }

    // Stored in seconds, returned in milliseconds
    override fun getIntervalRequest(): Long = (preferences.takeIf { isInitialized }?.getLong(PREF_INTERVAL_REQUEST, BuildConfig.INTERVAL_REQUEST) ?: BuildConfig.INTERVAL_REQUEST) * 1000

    override fun putCurrentIntervalRequest(value: Long) { preferences.takeIf { isInitialized }?.edit()?.putLong(PREF_CURRENT_INTERVAL_REQUEST, value)?.apply() }

    /**
     * Unlike the base interval, this value is returned exactly as stored, with no conversion, so
     * it should be put in milliseconds. When it is unset, the getter falls back to
     * getIntervalRequest, which is already in milliseconds: a stored base of 60 gives 60000.
     */
    override fun getCurrentIntervalRequest(): Long = preferences.takeIf { isInitialized }?.getLong(PREF_CURRENT_INTERVAL_REQUEST, getIntervalRequest()) ?: getIntervalRequest()

    override fun setEnableFirebaseTracking(value: Boolean) {preferences.takeIf { isInitialized }?.edit()?.putBoolean(PREF_ENABLE_FIREBASE_TRACKING, value)?.apply()}

    /**
     * Both tracking flags default to off, whether the store is uninitialised or the flag was never
     * set.
     */
    override fun getEnableFirebaseTracking(): Boolean = preferences.takeIf { isInitialized }?.getBoolean(PREF_ENABLE_FIREBASE_TRACKING, false) ?: false

    override fun setWhiteListEventFirebaseTracking(value: Set<String>) {preferences.takeIf { isInitialized }?.edit()?.putStringSet(PREF_WHITE_LIST_EVENT_FIREBASE_TRACKING, value)?.apply()}

    /**
     * Returns an empty set when the key is unset or before init; the emptySet fallback handles a
     * null result from getStringSet.
     */
    override fun getWhiteListEventFirebaseTracking(): Set<String> =
            if (isInitialized) preferences?.getStringSet(PREF_WHITE_LIST_EVENT_FIREBASE_TRACKING, hashSetOf()) ?: emptySet() else hashSetOf()

    override fun setEnableCleverTapTracking(value: Boolean) {preferences.takeIf { isInitialized }?.edit()?.putBoolean(PREF_ENABLE_CLEVERTAP_TRACKING, value)?.apply()}

    override fun getEnableCleverTapTracking(): Boolean = preferences.takeIf { isInitialized }?.getBoolean(PREF_ENABLE_CLEVERTAP_TRACKING, false) ?: false

    override fun setWhiteListEventCleverTapTracking(value: Set<String>) {preferences.takeIf { isInitialized }?.edit()?.putStringSet(PREF_WHITE_LIST_EVENT_CLEVERTAP_TRACKING, value)?.apply()}

    override fun getWhiteListEventCleverTapTracking(): Set<String> =
            if (isInitialized) preferences?.getStringSet(PREF_WHITE_LIST_EVENT_CLEVERTAP_TRACKING, hashSetOf()) ?: emptySet() else hashSetOf()

    /**
     * Does not check isInitialized; it relies on init assigning both stores together, and it
     * writes nothing while defaultPreferences is null.
     */
    private fun saveStringDefaultPref(key: String, value: String) {
        defaultPreferences?.edit()?.putString(key, value)?.apply()
    }

    companion object {
        private const val PREF_NAME = "RgTrack.prefs"

        private const val DEFAULT_APP_ANDROID_CLIENT_UA = "appAndroid"

        /**
         * Keys in the default store have no PREF. prefix and are separate from the private store's
         * keys.
         */
        private const val DEF_PREF_COOKIE_ID = "cookieId"
        private const val DEF_PREF_SESSION_ID = "sessionId"

        private const val PREF_MEMBER_ID = "PREF.memberId"
        private const val EMPTY_SESSION_ID_EXPIRY_MILLIS = 0L
        private const val PREF_COOKIES_ID = "PREF.cookiesId"
        private const val PREF_SESSION_ID = "PREF.sessionId"
        private const val PREF_SESSION_ID_EXPIRY_MILLIS = "PREF.sessionIdExpiryMillis"


        private const val PREF_LAST_TIME_SEND_DATA = "PREF.lastTimeSendData"

        private const val PREF_BASE_URL = "PREF.baseUrl"
        private const val PREF_HEADER_COUNTRY = "PREF.headerCountry"
        private const val PREF_CLIENT_UA = "PREF.clientUA"
        private const val PREF_TIME_OUT_REQUEST = "PREF.timeOutRequest"
        private const val PREF_MAX_DATA_REQUEST = "PREF.maxDataRequest"
        private const val PREF_INTERVAL_REQUEST = "PREF.intervalRequest"
        private const val PREF_CURRENT_INTERVAL_REQUEST = "PREF.currentIntervalRequest"

        private const val PREF_ENABLE_FIREBASE_TRACKING = "PREF.enableFirebaseTracking"
        private const val PREF_WHITE_LIST_EVENT_FIREBASE_TRACKING = "PREF.whiteListFirebaseTracking"

        private const val PREF_ENABLE_CLEVERTAP_TRACKING = "PREF.enableClevertapTracking"
        private const val PREF_WHITE_LIST_EVENT_CLEVERTAP_TRACKING = "PREF.whiteListClevertapTracking"
    }
}
