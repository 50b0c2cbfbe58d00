package com.dalveren.sz.library.mediabridge.sql

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary

/**
 * The media bridge's database: the compressed media that pages upload, clean up and delete by id.
 */
internal class MediaSqlHelper(context: Context) : SQLiteOpenHelper(context, "media_bridge.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE media_info (id TEXT PRIMARY KEY, video_path TEXT, cover_path TEXT, " +
                "width INTEGER, height INTEGER, duration INTEGER, create_time INTEGER)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        val mediaInfoDao = MediaInfoDao
    }
}

/** Reads and writes the media_info table. */
internal class MediaInfoDao(private val helper: MediaSqlHelper) {

    fun insert(info: MediaInfoEntity) {
        val values = ContentValues().apply {
            put("id", info.id)
            put("video_path", info.videoFilePath)
            put("cover_path", info.videoCoverFilePath)
            put("width", info.width)
            put("height", info.height)
            put("duration", info.videoDuration)
            put("create_time", info.createTime)
        }
        helper.writableDatabase.insertWithOnConflict("media_info", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun queryById(id: String): MediaInfoEntity? = query("id = ?", arrayOf(id)).firstOrNull()

    /** The media stored before the given time. */
    fun queryBefore(timestamp: Long): List<MediaInfoEntity> = query("create_time < ?", arrayOf(timestamp.toString()))

    fun deleteById(id: String) {
        helper.writableDatabase.delete("media_info", "id = ?", arrayOf(id))
    }

    private fun query(selection: String, args: Array<String>): List<MediaInfoEntity> {
        val list = ArrayList<MediaInfoEntity>()
        helper.readableDatabase.query("media_info", null, selection, args, null, null, null).use { c ->
            while (c.moveToNext()) {
                list.add(
                    MediaInfoEntity(
                        c.getString(c.getColumnIndexOrThrow("id")),
                        c.getString(c.getColumnIndexOrThrow("video_path")),
                        c.getString(c.getColumnIndexOrThrow("cover_path")),
                        c.getInt(c.getColumnIndexOrThrow("width")),
                        c.getInt(c.getColumnIndexOrThrow("height")),
                        c.getLong(c.getColumnIndexOrThrow("duration")),
                        c.getLong(c.getColumnIndexOrThrow("create_time")),
                    )
                )
            }
        }
        return list
    }

    companion object {
        private var instance: MediaInfoDao? = null

        /** One DAO over the media SDK's application context, which the bridges set. */
        @Synchronized
        fun getInstance(): MediaInfoDao = instance
            ?: MediaInfoDao(MediaSqlHelper(MediaSDKSupportLibrary.get().applicationContext)).also { instance = it }
    }
}
