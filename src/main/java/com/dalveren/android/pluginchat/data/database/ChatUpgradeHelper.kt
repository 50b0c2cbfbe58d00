/*
 * Supplies the upgrade script list for the chat database; it is empty, so no migration steps exist
 * for any version pair.
 */
package com.dalveren.android.pluginchat.data.database

import android.database.sqlite.SQLiteDatabase
import com.ixtefen.android.appkit.database.UpgradeHelper
import com.ixtefen.android.appkit.database.UpgradeScript

class ChatUpgradeHelper(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) :
    UpgradeHelper(database, oldVersion, newVersion) {
    override fun getAllUpgradeScripts(): List<UpgradeScript> {
        return emptyList()
    }
}
