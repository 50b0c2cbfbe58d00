/*
 * Room database at schema version 2 that holds only SSZMediaDraft and exposes DraftBoxDao, with a
 * hand-written migration from version 1 and a shared instance slot. The migration rebuilds the
 * draft table by copying rows into a temporary backup, dropping and recreating the real table from
 * CREATE_TABLE_SQL, then copying the rows back.
 */
package com.dalveren.sz.mediasdk.draftbox.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2

@Database(
    entities = [SSZMediaDraft::class],
    version = 2,
    exportSchema = false
)
abstract class SSZMediaSdkDatabase : RoomDatabase() {
    abstract fun getDraftBoxDao(): DraftBoxDao

    companion object {
        @JvmField
        val migration1To2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                FeatureToggle2.logInfo(TAG, "begin migration, version 1 to 2")
                database.execSQL("BEGIN TRANSACTION")
                database.execSQL(SSZMediaDraft.CREATE_TEMP_TABLE_SQL)
                database.execSQL("INSERT INTO ${SSZMediaDraft.DRAFT_BOX_TEMP_TABLE_NAME} SELECT * FROM ${SSZMediaDraft.DRAFT_BOX_TABLE_NAME}")
                database.execSQL("DROP TABLE ${SSZMediaDraft.DRAFT_BOX_TABLE_NAME}")
                database.execSQL(SSZMediaDraft.CREATE_TABLE_SQL)
                database.execSQL("INSERT INTO ${SSZMediaDraft.DRAFT_BOX_TABLE_NAME} SELECT * FROM ${SSZMediaDraft.DRAFT_BOX_TEMP_TABLE_NAME}")
                database.execSQL("DROP TABLE ${SSZMediaDraft.DRAFT_BOX_TEMP_TABLE_NAME}")
                database.execSQL("COMMIT")
                FeatureToggle2.logInfo(TAG, "finish migration, version 1 to 2")
            }
        }

        private const val TAG = "SSZMediaSdkDatabase"

        /**
         * Volatile, so a write from one thread is seen by other threads. The slot starts out null.
         */
        @Volatile
        @JvmField
        var instance: SSZMediaSdkDatabase? = null
    }
}
