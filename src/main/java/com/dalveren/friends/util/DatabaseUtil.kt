package com.dalveren.friends.util

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement

/**
 * A null value binds as SQL NULL, so onBind only ever receives a non-null value.
 */
inline fun SQLiteStatement.bindSafety(index: Int, obj: Any?, onBind: (SQLiteStatement, Int, Any) -> Unit) {
    if (obj == null) {
        this.bindNull(index)
    } else {
        onBind(this, index, obj)
    }
}

fun SQLiteDatabase.hasRecord(tableName: String): Boolean {
    // Table names cannot be bound as arguments, so quotes are escaped instead
    val cursor = rawQuery("SELECT 1 FROM '${tableName.replace("'", "''")}' LIMIT 1", null)
    cursor.use {
        // False for an empty table; any row yields 1, so a found row gives true.
        return it.moveToFirst() && it.getInt(0) != 0
    }
}
