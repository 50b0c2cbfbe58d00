/*
 * Maps upload slice records to rows of the task_info table and back. The database opens lazily on
 * first use through UploadDbHelper, and every method does nothing, or returns an empty list, when
 * it is null. Each query method reads the selected rows through fromCursor, and toContentValues
 * builds the column values for writes. The column names here must match those created in
 * UploadDbHelper.
 */
package com.dalveren.luban.module.memoryleak.upload.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.module.koom.data.UploadTaskInfo

object TaskInfoTable {

    /**
     * The _id key is left out, so distinct queries merge rows whose listed columns all match, even
     * when their _id values differ.
     */
    private val columns = arrayOf(
        "file_key",
        "file_path",
        "file_size",
        "part_count",
        "part_index",
        "part_size",
        "is_completed",
        "retry_count",
        "create_time"
    )

    /**
     * lazy keeps whatever the provider returns, so a null from a missing app context stays null
     * for the rest of the process.
     */
    val db: SQLiteDatabase? by lazy(DatabaseProvider)

    object DatabaseProvider : () -> SQLiteDatabase? {
        override fun invoke(): SQLiteDatabase? {
            return AppContextHolder.appContext?.let {
                // writableDatabase creates the table through onCreate the first time the database
                // file is opened.
                UploadDbHelper(it, null).writableDatabase
            }
        }
    }

    /**
     * file_key is not unique, so this removes every slice row of that file at once.
     */
    fun deleteByFileKey(fileKey: String) {
        db?.delete(
            "task_info",
            "file_key=?",
            arrayOf(fileKey)
        )
    }

    fun queryAll(): List<UploadTaskInfo> {
        val result = arrayListOf<UploadTaskInfo>()
        // The first argument true asks for DISTINCT rows, and the null arguments mean no filter,
        // grouping, ordering or limit.
        db?.query(
            true,
            "task_info",
            columns,
            null,
            null,
            null,
            null,
            null,
            null
        )?.also { cursor ->
            while (cursor.moveToNext()) {
                result.add(fromCursor(cursor))
            }
            cursor.close()
        }
        // Empty when the database is null or the table has no rows.
        return result
    }

    fun queryByFileKey(fileKey: String): List<UploadTaskInfo> {
        val result = arrayListOf<UploadTaskInfo>()
        db?.query(
            true,
            "task_info",
            columns,
            "file_key=?",
            arrayOf(fileKey),
            null,
            null,
            null,
            null
        )?.also { cursor ->
            while (cursor.moveToNext()) {
                result.add(fromCursor(cursor))
            }
            cursor.close()
        }
        return result
    }

    /**
     * A null whereClause selects every row, as queryAll does; whereArgs fill the ? marks in order.
     */
    fun queryBySelection(
        whereClause: String?,
        whereArgs: Array<String>?
    ): List<UploadTaskInfo> {
        val result = arrayListOf<UploadTaskInfo>()
        db?.query(
            true,
            "task_info",
            columns,
            whereClause,
            whereArgs,
            null,
            null,
            null,
            null
        )?.also { cursor ->
            while (cursor.moveToNext()) {
                result.add(fromCursor(cursor))
            }
            cursor.close()
        }
        return result
    }


    fun toContentValues(task: UploadTaskInfo): ContentValues {
        return ContentValues().also {
            it.put("file_key", task.fileKey)
            it.put("file_path", task.filePath)
            it.put("file_size", task.fileSize)
            it.put("part_count", task.partCount)
            it.put("part_index", task.partIndex)
            it.put("part_size", task.partSize)
            // Stored as 1 or 0, and fromCursor treats only 1 as true.
            it.put("is_completed", if (task.isCompleted) 1 else 0)
            it.put("retry_count", task.retryCount)
            it.put("create_time", task.createTime)
        }
    }

    /**
     * The cursor must include every listed column, since getColumnIndex returns -1 for a missing
     * column and the getter then fails.
     */
    fun fromCursor(cursor: Cursor): UploadTaskInfo {
        return UploadTaskInfo().also {
            it.fileKey =
                cursor.getString(cursor.getColumnIndex("file_key"))
            it.filePath =
                cursor.getString(cursor.getColumnIndex("file_path"))
            it.fileSize =
                cursor.getLong(cursor.getColumnIndex("file_size"))
            it.partCount =
                cursor.getInt(cursor.getColumnIndex("part_count"))
            it.partIndex =
                cursor.getInt(cursor.getColumnIndex("part_index"))
            it.partSize =
                cursor.getInt(cursor.getColumnIndex("part_size"))
            it.isCompleted =
                cursor.getInt(cursor.getColumnIndex("is_completed")) == 1
            it.retryCount =
                cursor.getInt(cursor.getColumnIndex("retry_count"))
            it.createTime =
                cursor.getLong(cursor.getColumnIndex("create_time"))
        }
    }

}
