/*
 * Creates the app's database helper at schema version 58 and returns a MagicLoadCallback as its
 * upgrade helper. After the base upgrade has run, it starts the encrypted contact migration if the
 * upgrade range crosses a threshold version.
 */
package com.dalveren.app.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.DatabaseManager
import com.ixtefen.android.appkit.database.UpgradeHelper
import com.j256.ormlite.support.ConnectionSource
import com.dalveren.app.util.friends.FriendsManager

open class AppDatabaseHelper(context: Context, databaseName: String, manager: DatabaseManager) :
    DatabaseHelper(context, databaseName, manager, 58) {
    /**
     * Hook override that returns a MagicLoadCallback bound to this database and to the current and
     * updated versions.
     */
    override fun __createUpgradeHelper(db: SQLiteDatabase, current: Int, updated: Int): UpgradeHelper {
        return MagicLoadCallback(db, current, updated)
    }

    override fun onUpgrade(
        database: SQLiteDatabase,
        cs: ConnectionSource,
        oldVersion: Int,
        newVersion: Int
    ) {
        // The base upgrade runs first, so the migration check below happens only after it returns.
        super.onUpgrade(database, cs, oldVersion, newVersion)
        // The encrypted contact migration runs when crossing version 53 on TW builds, 1000 elsewhere
        if (if ("ES" == "TW") 53 > oldVersion && 53 <= newVersion else 1000 > oldVersion && 1000 <= newVersion) {
            // Skipped when getContactApi returns null. Example: upgrading from 57 to 58 with
            // threshold 1000 gives 1000 > 57 true but 1000 <= 58 false, so no migration runs.
            FriendsManager.getContactApi()?.doEncryptedMigration()
        }
    }
}
