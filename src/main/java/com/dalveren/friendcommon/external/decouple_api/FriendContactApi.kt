package com.dalveren.friendcommon.external.decouple_api

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalveren.friendcommon.bridge.bean.AddContactRequest
import com.dalveren.friendcommon.external.module.baseinterface.ContactStore2
import com.dalveren.friendcommon.phonecontact.db.bean.Contact
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactRequest
import com.dalveren.sdk.modules.app.contact.ContactPreference
import com.dalveren.sdk.modules.app.contact.ContactSyncListener

/** The friends library's phone book friends, for the app (found through the service router). */
interface FriendContactApi {
    fun getContactList(request: GetContactListRequest): List<Contact>?

    fun getContact(request: GetContactRequest): Contact?

    fun deleteContacts(userIds: List<Int>)

    fun clearContacts()

    fun addContact(activity: Activity, request: AddContactRequest, listener: ContactSyncListener)

    fun clickOfChatContactList()

    fun isAutoAddContactFriendEnabled(): Boolean

    fun getContactProcessWithForceUpdateRelation()

    fun getContactPref(): ContactPreference

    fun doEncryptedMigration()

    fun getShopeeContactStore(context: Context): ContactStore2

    fun onAddContactResult(requestCode: Int, resultCode: Int, data: Intent?)
}
