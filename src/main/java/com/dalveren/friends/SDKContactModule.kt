package com.dalveren.friends

import android.database.sqlite.SQLiteDatabase
import com.dalveren.friendcommon.phonecontact.db.bean.DBShopeeContact
import com.dalveren.sdk.modules.app.contact.ContactAccount

private const val CONTACT_FRIEND_TABLE_NAME = "sp_contact_friend_2"

const val SHOPEE_CONTACT_TABLE_NAME = "sp_contact_list_2"

private const val TAG = "SDKContactModule"

/**
 * True only if sqlite_master lists a table with exactly this name; use closes the cursor.
 */
fun SQLiteDatabase.hasTable(tableName: String): Boolean {
    return this.rawQuery(
        "SELECT 1 FROM sqlite_master WHERE type = 'table' AND name=?",
        arrayOf(tableName)
    ).use {
        it.moveToFirst() && it.getInt(0) != 0
    }
}

/**
 * Arguments are positional, so their order must match the ContactAccount constructor.
 */
fun DBShopeeContact.toContactData(): ContactAccount {
    return ContactAccount(
        this.key ?: "",
        this.account,
        this.accountType,
        this.displayAccount,
        this.name,
        this.contactId ?: "",
        this.userId,
        this.sourceType
    )
}
