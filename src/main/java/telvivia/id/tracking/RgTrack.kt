package telvivia.id.tracking

import android.content.Context
import android.os.Bundle
import androidx.work.WorkManager
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.UUID
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import telvivia.id.tracking.contract.RgCleverTapTrackingContract
import telvivia.id.tracking.contract.RgTrackContract
import telvivia.id.tracking.contract.SessionHelperContract
import telvivia.id.tracking.extension.getAppVersion
import telvivia.id.tracking.extension.getConnectionType
import telvivia.id.tracking.extension.getDateTime
import telvivia.id.tracking.extension.getDeviceId
import telvivia.id.tracking.extension.logI
import telvivia.id.tracking.extension.logW
import telvivia.id.tracking.extension.toEventTrackExternalRequest
import telvivia.id.tracking.helper.ApiHelper
import telvivia.id.tracking.helper.DatabaseHelper
import telvivia.id.tracking.helper.PrefHelper
import telvivia.id.tracking.helper.SessionHelper
import telvivia.id.tracking.model.request.EventTrackRequest
import telvivia.id.tracking.model.room.EventTrack
import telvivia.id.tracking.provider.BuildConfig
import telvivia.id.tracking.service.SyncService

object RgTrack : RgTrackContract {

  private var workManager: WorkManager? = null
  private var cleverTapTracking: RgCleverTapTrackingContract? = null
  private var firebaseAnalytics: FirebaseAnalytics? = null
  private var isInitialized: Boolean = false
  private var databaseHelper: DatabaseHelper? = null
  private val apiHelper: ApiHelper by lazy { ApiHelper() }
  private val prefHelper: PrefHelper by lazy { PrefHelper() }
  private val sessionHelper: SessionHelperContract by lazy { SessionHelper(prefHelper) }
  /**
   * A single parent job for all launched work, so onDestroy cancels pending sends and saves at
   * once; after cancel, new launches on it do not run.
   */
  private val job: CompletableJob by lazy { Job() }

  private var currentConnectionType: String = ""

  private val data = EventTrack()

  private var isTrackEnabled = true

  /**
   * Initialize RgTrack
   * */
  internal fun init(context: Context) {
    prefHelper.init(context)
    firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    workManager = WorkManager.getInstance(context)
    databaseHelper = DatabaseHelper.getInstance(context)
    currentConnectionType = context.getConnectionType()

    // Initialize required data
    val uuid = UUID.randomUUID().toString()
    data.appVersion = context.getAppVersion()
    data.deviceId = getDeviceId(context)
    data.memberId = prefHelper.memberId
    data.clientUA = prefHelper.clientUA
    // The cookies id is generated once and kept in preferences, so it stays the same across starts
    // until preferences are cleared.
    if (!hasCookies()) {
      setCookiesId(uuid)
    } else {
      data.cookiesId = prefHelper.cookiesId
    }

    // Set only after the shared event fields are filled; postEvent and addEvent do nothing before
    // this.
    isInitialized = true
    logI("RgTrack is initialized")

    // Checks the backlog left from an earlier run as soon as the tracker is ready.
    countEvent()
  }

  override fun setEnabled(status: Boolean): RgTrack {
    isTrackEnabled = status
    return this
  }

  /**
   * To initialize base url, country label, and request time out
   * */
  override fun setUpNetwork(baseUrl: String, countryLabel: String, requestTimeOut: Long): RgTrack {
    logI("Base URL --> $baseUrl")
    logI("Country Label --> $countryLabel")
    prefHelper.putBaseUrl(baseUrl)
    prefHelper.putCountryHeader(countryLabel)
    prefHelper.putTimeOutRequest(requestTimeOut)
    apiHelper.init(baseUrl, countryLabel, requestTimeOut)
    return this
  }

  /**
   * To set client User Agent
   * */
  override fun setClientUA(clientUA: String): RgTrack {
    // While tracking is disabled, setters are ignored rather than stored, so values set then are
    // lost when tracking is enabled again.
    if (isTrackEnabled) {
      prefHelper.putClientUA(clientUA)
      data.clientUA = clientUA
    }
    return this
  }

  /**
   * To set class to track event to CleverTap.
   * Implements RgCleverTapTrackingContract to create this class.
   * </br></br>
   * You can get the callback from RgCleverTapTrackingContract.onPostEvent.</br></br>
   * To set white list use <b>setWhiteListEventCleverTapTracking</b>.</br>
   * To enable or disable use <b>setEnableCleverTapTracking</b>.</br></br>
   * </br>NOTE: Only one RgCleverTapTrackingContract implemented class is kept.
   * Setting a new one replaces the previous one
   * */
  override fun setCleverTapTracking(cleverTapTracking: RgCleverTapTrackingContract): RgTrack {
    this.cleverTapTracking = cleverTapTracking
    return this
  }

  /**
   * Set current user status is login or not.
   * If login set to true
   * */
  override fun isLogin(status: Boolean): RgTrack {
    if (isTrackEnabled) {
      if (prefHelper.enableFirebaseTracking) {
        firebaseAnalytics?.setUserProperty("is_logged", status.toString())
      }
      data.isLogged = status
    }
    return this
  }

  override fun setContext(context: String): RgTrack {
    if (isTrackEnabled) {
      data.context = context
    }
    return this
  }

  override fun setEventType(eventType: String): RgTrack {
    if (isTrackEnabled) {
      data.eventType = eventType
    }
    return this
  }

  override fun setEventVersion(eventVersion: Int): RgTrack {
    if (isTrackEnabled) {
      data.eventVersion = eventVersion
    }
    return this
  }

  /**
   * Set current user ID id login.
   * Also can be save in local, so if another event will tracking with event member ID
   * */
  override fun setMemberId(memberId: String): RgTrack {
    if (isTrackEnabled) {
      data.memberId = memberId
      prefHelper.putMemberId(memberId)
    }
    return this
  }

  override fun setSessionId(sessionId: String): RgTrack {
    if (isTrackEnabled) {
      data.sessionId = sessionId
      prefHelper.putSessionId(data.sessionId)
    }
    return this
  }

  override fun setCookiesId(cookiesId: String): RgTrack {
    if (isTrackEnabled) {
      data.cookiesId = cookiesId
      prefHelper.putCookiesId(data.cookiesId)
    }
    return this
  }

  /**
   * Adds a parameter to the context JSON of the event being built; a context that is not a JSON
   * object is replaced by one.
   */
  fun setProperty(property: RgTrackPropertyKey): RgTrack {
    if (isTrackEnabled) {
      when (property) {
        is RgTrackPropertyKey.EventParameter -> {
          val json = try { JSONObject(data.context) } catch (e: Exception) { JSONObject() }
          data.context = json.put(property.key, property.value).toString()
        }
      }
    }
    return this
  }

  // Custom parameter

  // capped maximum data request is 999
  override fun setMaxDataRequest(value: Int): RgTrack {
    if (isTrackEnabled) {
      // Values above 999 are rejected with a warning and the earlier stored value is kept.
      if (value <= BuildConfig.MAX_DATA_REQUEST) {
        prefHelper.putMaxDataRequest(value)
      } else {
        logW("Maximum data request is 999")
      }
    }
    return this
  }

  // capped minimum interval to send data batch is 15 minutes
  override fun setIntervalRequest(value: Long): RgTrack {
    if (isTrackEnabled) {
      // The value must be at least 900; lower values are rejected and the earlier interval is
      // kept.
      if (value >= SyncService.MINIMUM_INTERVAL_REQUEST) {
        prefHelper.putIntervalRequest(value)
      } else {
        logW("Minimum interval request is 15 minutes")
      }
    }
    return this
  }

  override fun setEnableFirebaseTracking(value: Boolean): RgTrack {
    if (isTrackEnabled) {
      prefHelper.enableFirebaseTracking = value
    }
    return this
  }

  override fun setWhiteListEventFirebaseTracking(value: Set<String>): RgTrack {
    if (isTrackEnabled) {
      prefHelper.whiteListEventFirebaseTracking = value
    }
    return this
  }

  override fun setEnableCleverTapTracking(value: Boolean): RgTrack {
    if (isTrackEnabled) {
      prefHelper.enableCleverTapTracking = value
    }
    return this
  }

  override fun setWhiteListEventCleverTapTracking(value: Set<String>): RgTrack {
    if (isTrackEnabled) {
      prefHelper.whiteListEventCleverTapTracking = value
    }
    return this
  }

  // Check if there is cookies id in preference
  private fun hasCookies(): Boolean {
    return prefHelper.cookiesId.isNotEmpty()
  }

  /**
   * To send event and post to API.
   * If sending fails, event will saved in local.
   * */
  override fun postEvent() {
    if (isInitialized && isTrackEnabled) {
      data.apply {
        // Update required data
        connectionType = currentConnectionType
        clientTimestamp = getDateTime()
        // The session id comes from sessionHelper on every post, replacing any value set with
        // setSessionId.
        sessionId = sessionHelper.getSessionId()
      }

      // Snapshot taken before resetEvent clears context and eventType on the shared builder, so
      // the Firebase, API and CleverTap paths below all see this event's values even if another
      // event is built meanwhile.
      val event = data.copy()
      val eventTrackRequest = EventTrackRequest(
          event.sessionId, event.cookiesId, event.appVersion,
          event.isLogged, event.clientOS, event.clientUA,
          event.clientDevice, event.clientOSVersion, event.deviceId,
          event.clientTimestamp, event.connectionType, event.memberId,
          event.eventVersion, event.context, event.eventType, event.timezone
      )
      // Only context and eventType are cleared; member, session, cookies, login state and client
      // UA carry over into every later event.
      resetEvent()

      // To save to firebase analytics, only for white listed events
      if (prefHelper.enableFirebaseTracking &&
          prefHelper.whiteListEventFirebaseTracking.contains(event.eventType)) {
        firebaseAnalytics?.let { firebase ->
          try {
            logI("Track firebase")
            // Context must be a JSON object string; anything else throws and only the Firebase log
            // is skipped, the API and CleverTap paths still run.
            val json = JSONObject(event.context)
            if (event.eventType.isNotEmpty()) {
              val eventName = event.eventType
              val params = Bundle()
              val keys = json.keys()
              logI("Num data: $keys")
              while (keys.hasNext()) {
                val key = keys.next()
                // Only Int values keep their type; longs, doubles, booleans and nested objects are
                // sent to Firebase as strings.
                if (json[key] is Int) {
                  logI("$key: ${json.getInt(key)}")
                  params.putInt(key, json.getInt(key))
                } else {
                  logI("$key: ${json.getString(key)}")
                  params.putString(key, json.getString(key))
                }
              }
              firebase.logEvent(eventName, params)
            } else {
              logI("Event type empty: $event")
            }
          } catch (e: Exception) {
            logI("Not a valid JSON: $event")
          }
        }
      } else {
        logI("Firebase tracking disabled or event not in white list")
      }

      // To save to API
      CoroutineScope(Dispatchers.IO + job).launch {
        try {
          apiHelper.webService.sendEvent(eventTrackRequest)
              .let { response ->
                withContext(Dispatchers.Main) {
                  if (response.isSuccessful) {
                    logI("Success --> $eventTrackRequest (${response.code()})")
                  } else {
                    logI("Failed send event (${response.code()}), event will save to local")
                    saveEvent(event)
                  }
                }
              }
        } catch (e: Exception) {
          logI("Failed send event (${e.localizedMessage}), event will save to local")
          saveEvent(event)
        }
      }

      // To save CleverTap tracker
      if (cleverTapTracking != null && prefHelper.enableCleverTapTracking) {
        // Check if event in white list
        if (prefHelper.whiteListEventCleverTapTracking.contains(event.eventType)) {
          cleverTapTracking?.onPostEvent(eventTrackRequest.toEventTrackExternalRequest())
          logI("Event ${eventTrackRequest.eventType} tracked to external tracker with data: $eventTrackRequest")
        } else {
          logW("CleverTap tracking can't track ${event.eventType} cause of not whitelisted")
        }
      } else {
        logW("CleverTap tracking is not set or CleverTap is disabled")
      }
    } else {
      logW("RgTrack is not initialized/enabled, Event will not tracked")
    }
  }

  /**
   * To add event and save to local
   * */
  override fun addEvent() {
    if (isInitialized && isTrackEnabled) {
      // Unlike postEvent, the session id is not refreshed here and the event goes straight to
      // local storage for the next batch.
      data.connectionType = currentConnectionType
      data.clientTimestamp = getDateTime()
      saveEvent(data.copy())
      resetEvent()
    } else {
      logW("RgTrack is not initialized/enabled, Event will not tracked")
    }
  }

  /**
   * Reset event after send
   * */
  private fun resetEvent() {
    // These go through the setters, so while tracking is disabled the fields are not cleared.
    setContext("")
    setEventType("")
  }

  /**
   * Save event to local
   * */
  internal fun saveEvent(eventTrack: EventTrack) {
    CoroutineScope(Dispatchers.IO + job).launch {
      databaseHelper?.dao()?.insertEvent(eventTrack)
      logI("Success save event : $eventTrack")
      val eventInLocal = databaseHelper?.dao()?.countEvent()
      logI("Num event(s) in local : $eventInLocal")

      if (workManager != null) {
        // This work will only execute if first event in local
        if (eventInLocal == 1L) {
          // intervalRequest is divided by 60 and 1000, so it is treated as milliseconds here and
          // the worker gets minutes; for example 900000 becomes 15.
          SyncService.scheduleWorker(workManager!!, prefHelper.intervalRequest / 60 / 1000)
        }
      }
    }
  }

  /**
   * Count event in local.
   * This event check the conditions to send a batch.
   * </br>Conditions:
   * </br>1. If event has max maximum limit.</br>
   * </br>2. If event in local is more than 0 and interval time has been
   * passed</br>
   * After check conditions if it's not running the worker will send a
   * batch event
   * */
  private fun countEvent() {
    CoroutineScope(Dispatchers.IO + job).launch {
      // A missing database counts as 0, so nothing is sent.
      val eventInLocal = databaseHelper?.dao()?.countEvent() ?: 0L
      if (workManager != null) {
        // This work will only execute if condition 1 or 2 match
        if (eventInLocal >= prefHelper.maxDataRequest || (
                eventInLocal > 0 && (
                    prefHelper.lastTimeSendData + prefHelper.intervalRequest < System.currentTimeMillis()
                )
            )
        ) {
          // And only execute if worker is not running
          if (!SyncService.isWorkerRunning(workManager!!)) {
            SyncService.runWorker(workManager!!)
          }
        }
      }
    }
  }

  override fun onDestroy() {
    job.cancel()
  }
}
