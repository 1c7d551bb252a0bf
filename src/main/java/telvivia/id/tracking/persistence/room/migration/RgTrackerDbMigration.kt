package telvivia.id.tracking.persistence.room.migration

import androidx.room.migration.Migration

/**
 * Hand-written migrations of the tracker database. None are known beside Room's auto migration
 * from 1 to 3 that DatabaseHelper declares.
 */
internal object RgTrackerDbMigration {
    /**
     * An empty array, so nothing here is registered as a migration.
     */
    val allMigrations: Array<Migration> = emptyArray()
}
