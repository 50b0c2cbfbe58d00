/*
 * Implements PhoneContactOpenApi with the same contact reads and deletes through
 * FriendRelationHelper, and the same add call through PhoneContactHelper, as PhoneContactBizImpl,
 * plus a contact-info sync. All calls are forwarded without state or changes.
 */
package com.dalveren.friends.external.impl

import android.app.Activity
import com.dalveren.friendcommon.bridge.bean.AddContactRequest
import com.dalveren.friendcommon.external.open_api.PhoneContactOpenApi
import com.dalveren.friendcommon.phonecontact.db.bean.Contact
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactRequest
import com.dalveren.friends.phonecontact.PhoneContactHelper
import com.dalveren.friends.relation.FriendRelationHelper
import com.dalveren.sdk.modules.app.contact.ContactSyncListener

class PhoneContactOpenImpl: PhoneContactOpenApi {
    override fun getContactList(request: GetContactListRequest): List<Contact>? {
        return FriendRelationHelper.getContacts(request)
    }

    override fun getContact(request: GetContactRequest): Contact? {
        return FriendRelationHelper.getContact(request)
    }

    override fun deleteContacts(userIds: List<Int>) {
        FriendRelationHelper.deleteContacts(userIds)
    }

    override fun addContact(activity: Activity, request: AddContactRequest, listener: ContactSyncListener) {
        // The return hands back the helper's Unit result and changes nothing.
        return PhoneContactHelper.addContact(activity, request, listener)
    }

    override fun syncContactInfo(listener: ContactSyncListener?) {
        // The listener is optional and is passed as given, null included.
        PhoneContactHelper.syncContactInfo(listener)
    }
}
