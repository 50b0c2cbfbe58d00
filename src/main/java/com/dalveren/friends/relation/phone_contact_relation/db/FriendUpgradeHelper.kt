package com.dalveren.friends.relation.phone_contact_relation.db

import android.database.sqlite.SQLiteDatabase
import com.ixtefen.android.appkit.database.BaseUpgradeHelper
import com.ixtefen.android.appkit.database.UpgradeCommand

/**
 * The script list is built fresh on each call and is always empty, so no upgrade commands are
 * supplied for any oldVersion to newVersion pair.
 */
class FriendUpgradeHelper(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) :
    BaseUpgradeHelper(database, oldVersion, newVersion) {

    public override fun getAllUpgradeScripts(): List<UpgradeCommand?> {
        val upgradeCommandList: MutableList<UpgradeCommand?> = ArrayList<UpgradeCommand?>()
        return upgradeCommandList
    }
}
