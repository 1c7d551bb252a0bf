/*
 * Uploads locally stored tracking events to a remote API in batches from a WorkManager background
 * job, and deletes them once the server accepts them. doWork reads up to maxDataRequest events
 * from the database and maps them to request objects. It hands these, with their row ids, to
 * sendEvents, which posts them, deletes the sent rows in chunks and records the send time. The
 * companion schedules the job as unique periodic work, reports whether it is scheduled or running,
 * runs it once and cancels it. The worker cancels the periodic schedule itself when the queue
 * drains.
 */
package telvivia.id.tracking.service

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.guava.await
import telvivia.id.tracking.extension.logI
import telvivia.id.tracking.helper.ApiHelper
import telvivia.id.tracking.helper.DatabaseHelper
import telvivia.id.tracking.helper.PrefHelper
import telvivia.id.tracking.model.request.EventTrackRequest
import telvivia.id.tracking.model.request.SendMultipleEventRequest

class SyncService(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {


    private val databaseHelper by lazy { DatabaseHelper.getInstance(applicationContext) }

    private val prefHelper by lazy { PrefHelper() }

    private val workManager by lazy { WorkManager.getInstance(applicationContext) }

    override suspend fun doWork(): Result = coroutineScope {
        logI("Start service")

        // Each worker instance gets its own PrefHelper, so init must run before maxDataRequest,
        // baseUrl and the other settings are read here and in sendEvents.
        prefHelper.init(applicationContext)
        val listEvent = databaseHelper.dao().getListEvent(prefHelper.maxDataRequest)
        // When the queue is empty, the periodic schedule is stopped and the last send time is
        // cleared. The run still returns success.
        if (listEvent.isEmpty()) {
            logI("Data event empty")
            cancelWorker(workManager)
            prefHelper.resetLastTimeSendData()
            return@coroutineScope Result.success()
        }

        logI("Success get ${listEvent.size} events")

        val list = listEvent.map {
            EventTrackRequest(
                sessionId = it.sessionId,
                cookiesId = it.cookiesId,
                appVersion = it.appVersion,
                isLogged = it.isLogged,
                clientOS = it.clientOS,
                clientUA = it.clientUA,
                clientDevice = it.clientDevice,
                clientOSVersion = it.clientOSVersion,
                deviceId = it.deviceId,
                clientTimestamp = it.clientTimestamp,
                connectionType = it.connectionType,
                memberId = it.memberId,
                eventVersion = it.eventVersion,
                context = it.context,
                eventType = it.eventType,
                timezone = it.timezone
            )
        }

        // The ids stay in the same order as the mapped requests, so the rows deleted after a
        // successful send are exactly the ones uploaded.
        val listId = listEvent.map {
            it.id
        }

        sendEvents(list, listId)

    }

    /**
     * Rows are deleted only after a successful response. A non-2xx code or any exception returns
     * failure and leaves every event in the database for a later run.
     */
    private suspend fun sendEvents(data : List<EventTrackRequest>, listId : List<Long>) : Result = coroutineScope {
        val apiHelper = ApiHelper()
        apiHelper.init(prefHelper.baseUrl, prefHelper.countryHeader, prefHelper.timeOutRequest)

        try {
            val response = apiHelper.webService.sendEvents(SendMultipleEventRequest(data))
            if (!response.isSuccessful) {
                logI("Failed sent ${data.size} events : ${response.code()}")
                return@coroutineScope Result.failure()
            }
            logI("Success sent ${data.size} events")
            // Each id becomes one bound SQL parameter, so the deletes are split into groups of at
            // most 999. For example, 2500 ids are deleted as 999, 999 and 502.
            listId.chunked(SQLITE_MAX_VARIABLE_NUMBER).forEach {
                logI("Success delete ${it.size} events")
                databaseHelper.dao().deleteEvents(it)
            }
            prefHelper.putLastTimeSendData(System.currentTimeMillis())
            // A partial batch means no events are left to send
            if (data.size < prefHelper.maxDataRequest){
                cancelWorker(workManager)
                prefHelper.resetLastTimeSendData()
            }
            return@coroutineScope Result.success()
        } catch (e: Exception) {
            logI("Failed sent ${data.size} events : ${e.localizedMessage}")
            return@coroutineScope Result.failure()
        }
    }

    companion object {

        private const val UNIQUE_NAME = "sync_service"

        const val SQLITE_MAX_VARIABLE_NUMBER: Int = 999

        /**
         * 15 * 60 = 900, which is 15 minutes expressed in seconds. That matches WorkManager's
         * minimum periodic interval.
         */
        const val MINIMUM_INTERVAL_REQUEST: Int = 15 * 60

        fun scheduleWorker(workManager: WorkManager, repeatIntervalInMinutes: Long) {

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()


            // The flex window is half the repeat interval. With 30 minutes, each run falls within
            // the last 15 minutes of its period.
            val creationWorkRequest = PeriodicWorkRequest.Builder(
                SyncService::class.java,
                repeatIntervalInMinutes,
                TimeUnit.MINUTES,
                repeatIntervalInMinutes / 2,
                TimeUnit.MINUTES
            ).setConstraints(constraints).build()

            // Under KEEP, an existing work item with this name wins and the new request is
            // dropped. A different interval therefore takes effect only after cancelWorker.
            workManager.enqueueUniquePeriodicWork(
                UNIQUE_NAME,
                ExistingPeriodicWorkPolicy.KEEP,
                creationWorkRequest
            )

            logI("Worker scheduled every $repeatIntervalInMinutes minutes")
        }

        suspend fun isWorkerScheduled(workManager: WorkManager): Boolean {
            val statuses = workManager.getWorkInfosForUniqueWork(UNIQUE_NAME).await()
            return statuses.isNotEmpty()
        }

        suspend fun isWorkerRunning(workManager: WorkManager): Boolean {
            val statuses = workManager.getWorkInfosForUniqueWork(UNIQUE_NAME).await()
            // Only exactly one WorkInfo counts as a match. With none, or with several retained
            // entries, the result is false.
            return if (statuses.size == 1) {
                statuses[0].state == WorkInfo.State.RUNNING
            } else {
                false
            }
        }

        fun runWorker(workManager: WorkManager) {
            // This one-time request is not unique work. cancelWorker, isWorkerScheduled and
            // isWorkerRunning do not see it.
            val creationWorkRequest = OneTimeWorkRequest.Builder(SyncService::class.java).build()
            workManager.enqueue(creationWorkRequest)
            logI("Run worker")
        }

        fun cancelWorker(workManager: WorkManager) {
            workManager.cancelUniqueWork(UNIQUE_NAME)
            logI("Worker canceled")
        }
    }

}
