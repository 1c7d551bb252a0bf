/*
 * Events are inserted one at a time, read in batches of at most maxDataRequest rows, counted, and
 * deleted by id.
 */
package telvivia.id.tracking.contract

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import telvivia.id.tracking.model.room.EventTrack

/**
 * Stored events waiting to be sent in a batch.
 */
@Dao
interface DatabaseHelperContract {
    @Insert
    suspend fun insertEvent(eventTrack: EventTrack)

    /**
     * There is no ORDER BY, so SQLite decides which rows a batch holds.
     */
    @Query("SELECT * FROM events LIMIT :maxDataRequest")
    suspend fun getListEvent(maxDataRequest: Int): List<EventTrack>

    @Query("SELECT count(id) FROM events")
    suspend fun countEvent(): Long?

    @Query("DELETE FROM events WHERE id IN (:listId)")
    suspend fun deleteEvents(listId: List<Long>)
}
