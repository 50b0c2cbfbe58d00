/*
 * Supplies the list of schema upgrade scripts to the UpgradeHelper base class. It returns a new,
 * empty list on every call, so no script is supplied for any pair of old and new versions.
 */
package com.dalveren.friends.relation.phone_contact_relation.db

import android.database.sqlite.SQLiteDatabase
import com.ixtefen.android.appkit.database.UpgradeHelper
import com.ixtefen.android.appkit.database.UpgradeScript

class FriendUpgradeHelper(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) :
    UpgradeHelper(database, oldVersion, newVersion) {

    public override fun getAllUpgradeScripts(): List<UpgradeScript?> {
        val upgradeCommandList: MutableList<UpgradeScript?> = ArrayList<UpgradeScript?>()
        return upgradeCommandList
    }
}
