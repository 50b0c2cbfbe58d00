package com.dalveren.friendcommon.external.open_api

import android.app.Activity
import com.dalveren.friendcommon.bridge.bean.AddContactRequest
import com.dalveren.friendcommon.phonecontact.db.bean.Contact
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactRequest
import com.dalveren.sdk.modules.app.contact.ContactSyncListener

/** The user's phone-book friends and the phone-book sync, for other modules (found through the service router). */
interface PhoneContactOpenApi {
    fun getContactList(request: GetContactListRequest): List<Contact>?

    fun getContact(request: GetContactRequest): Contact?

    fun deleteContacts(userIds: List<Int>)

    fun addContact(activity: Activity, request: AddContactRequest, listener: ContactSyncListener)

    fun syncContactInfo(listener: ContactSyncListener?)
}
