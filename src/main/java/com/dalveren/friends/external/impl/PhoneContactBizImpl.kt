/*
 * Implements FriendContactApi by spreading calls over three helpers. Contact reads, deletes,
 * clearing and the auto-add check go to FriendRelationHelper. Adding contacts, preferences,
 * migration, the contact store and activity results go to PhoneContactHelper, and the chat
 * contact-list click goes to FBContactHelper. The class keeps no state and changes no arguments.
 */
package com.dalveren.friends.external.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalveren.friendcommon.bridge.bean.AddContactRequest
import com.dalveren.friendcommon.external.decouple_api.FriendContactApi
import com.dalveren.friendcommon.external.module.baseinterface.ContactStore2
import com.dalveren.friendcommon.phonecontact.db.bean.Contact
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactRequest
import com.dalveren.friends.fbcontact.FBContactHelper
import com.dalveren.friends.phonecontact.PhoneContactHelper
import com.dalveren.friends.relation.FriendRelationHelper
import com.dalveren.sdk.modules.app.contact.ContactPreference
import com.dalveren.sdk.modules.app.contact.ContactSyncListener

class PhoneContactBizImpl: FriendContactApi {
    override fun getContactList(request: GetContactListRequest): List<Contact>? {
        // Contact reads use FriendRelationHelper, not PhoneContactHelper, both here and in
        // PhoneContactOpenImpl; a null list is passed back unchanged.
        return FriendRelationHelper.getContacts(request)
    }

    override fun getContact(request: GetContactRequest): Contact? {
        return FriendRelationHelper.getContact(request)
    }

    override fun deleteContacts(userIds: List<Int>) {
        FriendRelationHelper.deleteContacts(userIds)
    }

    override fun clearContacts() {
        // Removes all contacts in one call, whereas deleteContacts takes a list of user ids; an
        // empty list there is handed to the helper as is.
        FriendRelationHelper.clearContacts()
    }

    override fun addContact(activity: Activity, request: AddContactRequest, listener: ContactSyncListener) {
        PhoneContactHelper.addContact(activity, request, listener)
    }

    override fun clickOfChatContactList() {
        FBContactHelper.clickOfChatContactList()
    }

    override fun isAutoAddContactFriendEnabled(): Boolean {
        return FriendRelationHelper.isAutoAddContactFriendEnabled()
    }

    override fun getContactProcessWithForceUpdateRelation() {
        PhoneContactHelper.getContactProcessWithForceUpdateRelation()
    }

    override fun getContactPref(): ContactPreference {
        return PhoneContactHelper.getContactPref()
    }

    override fun doEncryptedMigration() {
        PhoneContactHelper.doEncryptedMigration()
    }

    override fun getShopeeContactStore(context: Context): ContactStore2 {
        return PhoneContactHelper.getShopeeContactStore(context)
    }

    override fun onAddContactResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards every activity result unchanged, with no requestCode filtering here; a null
        // data Intent is allowed.
        PhoneContactHelper.onAddContactResult(requestCode, resultCode, data)
    }

}
