/*
 * Opens the SQLite database file apm_upload.db and creates the task_info table that holds one row
 * per upload slice. The table is created on first open, and a version change drops and rebuilds
 * it.
 */
package com.dalveren.luban.module.memoryleak.upload.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class UploadDbHelper(context: Context, factory: SQLiteDatabase.CursorFactory?) :
    SQLiteOpenHelper(context, "apm_upload.db", null, DB_VERSION) {

    companion object {
        /**
         * Raising this value makes onUpgrade run on existing installs.
         */
        const val DB_VERSION = 1
    }

    override fun onCreate(db: SQLiteDatabase?) {
        // file_key has no unique constraint, so deletes by file_key hit every matching row.
        db?.execSQL(
            "CREATE TABLE IF NOT EXISTS task_info (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    "file_key TEXT," +
                    "file_path TEXT," +
                    "file_size INTEGER NOT NULL," +
                    "part_count INTEGER NOT NULL," +
                    "part_index INTEGER NOT NULL," +
                    "part_size INTEGER NOT NULL," +
                    "is_completed INTEGER NOT NULL," +
                    "retry_count INTEGER NOT NULL," +
                    "create_time INTEGER NOT NULL" +
                    ");"
        )
    }

    /**
     * Dropping the table deletes every stored slice record, so pending uploads are lost on any
     * version change.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db?.execSQL("DROP TABLE IF EXISTS task_info")
        onCreate(db)
    }

}
