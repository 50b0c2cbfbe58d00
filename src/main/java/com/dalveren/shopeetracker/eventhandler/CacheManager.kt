package com.dalveren.shopeetracker.eventhandler

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.cache.CacheModel
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import java.util.concurrent.TimeUnit

/**
 * Events waiting for upload, kept in a SQLite table by type until a send succeeds.
 */
object CacheManager {
    private const val DB_NAME = "tracker_event_cache.db"
    private const val TABLE = "events"
    private val MAX_AGE_MS = TimeUnit.DAYS.toMillis(7)

    private var helper: Helper? = null

    private class Helper(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE $TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER NOT NULL, data TEXT NOT NULL, time INTEGER NOT NULL)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        }
    }

    @Synchronized
    private fun db(): SQLiteDatabase {
        val h = helper ?: Helper(ShopeeTracker.getInstance().context).also { helper = it }
        return h.writableDatabase
    }

    fun add(type: Int, data: String) {
        batchAdd(type, listOf(data))
    }

    @Synchronized
    fun batchAdd(type: Int, data: List<String>) {
        val db = db()
        val now = System.currentTimeMillis()
        db.beginTransaction()
        try {
            data.forEach {
                db.insert(TABLE, null, ContentValues().apply {
                    put("type", type)
                    put("data", it)
                    put("time", now)
                })
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    @Synchronized
    fun count(type: Int): Long =
        android.database.DatabaseUtils.queryNumEntries(db(), TABLE, "type = ?", arrayOf(type.toString()))

    /** The oldest events of a type, at most [limit]. */
    @Synchronized
    fun load(type: Int, limit: Int): List<CacheModel> {
        val list = ArrayList<CacheModel>()
        db().query(TABLE, arrayOf("id", "type", "data", "time"), "type = ?", arrayOf(type.toString()),
            null, null, "id", limit.toString()).use {
            while (it.moveToNext()) {
                list.add(CacheModel(it.getLong(0), it.getInt(1), it.getString(2), it.getLong(3)))
            }
        }
        return list
    }

    @Synchronized
    fun remove(models: List<CacheModel>) {
        val db = db()
        db.beginTransaction()
        try {
            models.forEach { db.delete(TABLE, "id = ?", arrayOf(it.id.toString())) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /** Drops events older than seven days. */
    @Synchronized
    fun deleteLegacyData() {
        db().delete(TABLE, "time < ?", arrayOf((System.currentTimeMillis() - MAX_AGE_MS).toString()))
    }

    /** Drops events of types that no strategy sends any more. */
    @Synchronized
    fun deleteLegacyType() {
        val types = EventTypeStrategyManager.dic.keys.joinToString(",")
        db().delete(TABLE, "type NOT IN ($types)", null)
    }
}
