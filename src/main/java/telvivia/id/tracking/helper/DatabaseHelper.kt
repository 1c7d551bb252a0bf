/*
 * Declares the Room database that stores EventTrack rows and hands out one shared instance per
 * process. The schema is version 3, reached from version 1 by an auto-migration, plus whatever
 * manual migrations RgTrackerDbMigration.allMigrations supplies. Callers reach the stored rows
 * through dao().
 */
package telvivia.id.tracking.helper

import android.content.Context

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import telvivia.id.tracking.contract.DatabaseHelperContract
import telvivia.id.tracking.model.room.EventTrack
import telvivia.id.tracking.persistence.room.migration.RgTrackerDbMigration

@Database(
    entities = [EventTrack::class],
    autoMigrations = [AutoMigration(
        from = 1,
        to = 3
    )],
    version = 3,
    exportSchema = true
)
internal abstract class DatabaseHelper : RoomDatabase() {
    abstract fun dao(): DatabaseHelperContract

    companion object {
        // For Singleton instantiation
        @Volatile private var INSTANCE: DatabaseHelper? = null

        /**
         * The outer null check skips the lock once the instance exists. The inner check, inside
         * synchronized, stops two threads that both saw null from each building a database.
         * Passing applicationContext means the singleton does not hold on to the caller's
         * Activity.
         */
        fun getInstance(context: Context): DatabaseHelper {
            if (INSTANCE == null) {
                synchronized(DatabaseHelper::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = Room
                            .databaseBuilder(
                                context.applicationContext,
                                DatabaseHelper::class.java, DATABASE_NAME)
                            .addMigrations(*RgTrackerDbMigration.allMigrations)
                            .build()
                    }
                }
            }
            return INSTANCE ?: Room
                .databaseBuilder(
                    context.applicationContext,
                    DatabaseHelper::class.java, DATABASE_NAME)
                .addMigrations(*RgTrackerDbMigration.allMigrations)
                .build()
        }

        // Database name to be used
        private const val DATABASE_NAME = "RgTrack.db"
    }

}
