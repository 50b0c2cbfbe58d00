package com.dalveren.app.database

import android.database.sqlite.SQLiteDatabase
import com.ixtefen.android.appkit.database.UpgradeHelper
import com.ixtefen.android.appkit.database.UpgradeScript

/**
 * Upgrades the app database between schema versions. No step alters a table: the tables that a
 * version adds are created after the upgrade by the helper, so the script list is empty.
 */
class MagicLoadCallback(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) :
    UpgradeHelper(database, oldVersion, newVersion) {
    override fun getAllUpgradeScripts(): List<UpgradeScript> {
        return emptyList()
    }
}
