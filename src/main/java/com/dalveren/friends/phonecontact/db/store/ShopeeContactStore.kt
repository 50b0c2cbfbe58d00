/*
 * Implements ContactStore2 over the ShopeeContactDao from FriendDatabaseManager, passing most
 * calls straight to the DAO and turning its lists into mutable lists. A shared instance is built
 * from the application context, and building it initialises FriendsModule first if that has not
 * happened yet. The DAO is looked up again on every call rather than kept in a field. Apart from
 * contact rows, it keeps the last contact sync time in a Preference with userRelated set.
 */
package com.dalveren.friends.phonecontact.db.store

import android.content.Context
import com.dalveren.friendcommon.external.module.AccountInfo
import com.dalveren.friendcommon.external.module.ContactMeta
import com.dalveren.friendcommon.external.module.baseinterface.ContactStore2
import com.dalveren.friendcommon.phonecontact.db.bean.DBShopeeContact
import com.dalveren.friends.FriendsModule
import com.dalveren.friends.base.env.env
import com.dalveren.friends.base.sp.Preference
import com.dalveren.friends.phonecontact.db.dao.ShopeeContactDao
import com.dalveren.friends.relation.shopee_friend_relation.db.FriendDatabaseManager
import com.dalveren.sdk.modules.app.contact.GetContactsRequest
import com.dalveren.sz.bizcommon.AppContextHolder
import com.dalveren.sz.bizcommon.logger.BizLogger
import com.ixtefen.android.appkit.tools.helper.IdHelper

class ShopeeContactStore(val context: Context) : ContactStore2 {
    companion object {

        /**
         * Created when the companion is first used, with AppContextHolder's context, so that
         * context must already be set by then.
         */
        val instance = ShopeeContactStore(AppContextHolder.context)
    }

    init {
        // Runs at construction before any DAO access; once hasInit reports true, later
        // constructions skip the initialisation.
        if (!FriendsModule.hasInit()) {
            FriendsModule.initWith(context)
        }
    }

    private var lasSyncTime: Int by Preference(
        "lastContactSyncTime",
        0,
        userRelated = true
    )

    /**
     * A stored 0 means no time was ever set. The getter then returns IdHelper.generateId() without
     * saving it, so every read before the first set calls the generator again.
     */
    override var lastContactSyncTime: Int
        get() {
            val syncTime = lasSyncTime
            return if (syncTime == 0) {
                IdHelper.generateId()
            } else {
                syncTime
            }
        }
        set(value) {
            lasSyncTime = value
        }

    private fun getDao(): ShopeeContactDao = FriendDatabaseManager.getInstance(
        AppContextHolder.context
    ).shopeeContactDao

    override fun delete(contactList: List<String>, type: Int) {
        // Each key is the getEncryptedValue result, an underscore and the type. Since
        // getEncryptedValue returns its argument, account "628123" with type 1 becomes the key
        // "628123_1".
        getDao().delete(contactList.map { getEncryptedValue(it) + "_" + type })
    }

    override fun save(contactList: List<DBShopeeContact>) {
        getDao().save(contactList)
    }

    override fun getContacts(type: Int, status: Int): MutableList<DBShopeeContact> {
        return getDao().getContacts(type, status).toMutableList()
    }

    override fun getListContact(request: GetContactsRequest?): MutableList<DBShopeeContact> {
        return getDao().getListContact(request).toMutableList()
    }

    override fun getNotUploadedContacts(type: Int): MutableList<DBShopeeContact> {
        // Null rows from the DAO are dropped.
        return getDao().getNotUploadedContacts(type).filterNotNull().toMutableList()
    }

    override fun getContact(account: String): DBShopeeContact? {
        return getDao().getContact(account)
    }

    override fun clearPhonebook() {
        // Deletes only rows whose type is 0.
        getDao().deleteAllByType(0)
    }

    override fun contactExists(account: String, type: Int, name: String): Boolean {
        val result = getDao().contactExists(account, type, name)
        // Only type 2 checks are logged; the result is returned unchanged for every type.
        if (type == 2) {
            BizLogger.logDebug(
                "DecoupleFriend",
                "account:$account type:$type name:$name contactExists:$result"
            )
        }
        return result
    }

    override fun getContactCountBySource(type: Int): Int =
        getDao().contactCountBySource(type)

    /**
     * Reads only rows with status 0. If two rows share an account, associateBy keeps the later
     * one. The result is a fresh mutable copy, so callers may remove entries without touching
     * stored data.
     */
    override fun getAccountMapByType(type: Int): MutableMap<String, ContactMeta> =
        getDao().getContacts(type, 0)
            .associateBy({ it.account }, { it.toContactMeta() })
            .toMutableMap()

    override fun updateUserId(accountList: MutableList<AccountInfo>): Int =
        getDao().updateUserId(accountList)

    override fun setUploaded(contactList: List<ContactMeta>, type: Int) {
        getDao().setUploaded(contactList, type)
    }

    fun doEncryptedMigration() {
        getDao().doEncryptedMigration()
    }

    fun getAllContact(): List<DBShopeeContact> {
        return getDao().getAllContact().filterNotNull()
    }

    fun getEncryptedValue(value: String): String {
        env.getSecurityModule()
        return value
    }
}
