/*
 * Builds the chat database helper at schema version 1 and hands the base class an upgrade helper
 * for whatever old and new versions it supplies.
 */
package com.dalveren.android.pluginchat.data.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.DatabaseManager
import com.ixtefen.android.appkit.database.UpgradeHelper

class ChatDatabaseHelper(context: Context, databaseName: String, manager: DatabaseManager) : DatabaseHelper(
    context,
    databaseName,
    manager,
    1
) {
    /**
     * Passes the version pair straight through; the returned helper lists no scripts, so a version
     * change has nothing to run.
     */
    public override fun __createUpgradeHelper(database: SQLiteDatabase, oldVersion: Int, newVersion: Int): UpgradeHelper {
        return ChatUpgradeHelper(database, oldVersion, newVersion)
    }
}
