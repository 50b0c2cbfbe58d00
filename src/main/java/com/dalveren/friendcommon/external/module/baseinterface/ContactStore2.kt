package com.dalveren.friendcommon.external.module.baseinterface

import com.dalveren.friendcommon.external.module.AccountInfo
import com.dalveren.friendcommon.external.module.ContactMeta
import com.dalveren.friendcommon.phonecontact.db.bean.DBShopeeContact
import com.dalveren.sdk.modules.app.contact.GetContactsRequest

/** The synced phone book: entries by account type, upload state and matched user ids. */
interface ContactStore2 {
    var lastContactSyncTime: Int

    fun delete(contactList: List<String>, type: Int)

    fun save(contactList: List<DBShopeeContact>)

    fun getContacts(type: Int, status: Int): MutableList<DBShopeeContact>

    fun getListContact(request: GetContactsRequest?): MutableList<DBShopeeContact>

    fun getNotUploadedContacts(type: Int): MutableList<DBShopeeContact>

    fun getContact(account: String): DBShopeeContact?

    fun clearPhonebook()

    fun contactExists(account: String, type: Int, name: String): Boolean

    fun getContactCountBySource(type: Int): Int

    fun getAccountMapByType(type: Int): MutableMap<String, ContactMeta>

    fun updateUserId(accountList: MutableList<AccountInfo>): Int

    fun setUploaded(contactList: List<ContactMeta>, type: Int)
}
