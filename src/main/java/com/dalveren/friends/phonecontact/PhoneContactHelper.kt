/*
 * Groups the phone-contact entry points behind one singleton object, and each call forwards
 * straight to another component: the SDK module registry for badge preferences, the contact store,
 * the contact-fetching service, the contact friend manager or the remote phone service. The object
 * holds no state of its own. Sync requests are matched to their listeners through the event
 * handler by a random id.
 */
package com.dalveren.friends.phonecontact

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.bridge.bean.AddContactRequest
import com.dalveren.friendcommon.external.module.baseinterface.ContactStore2
import com.dalveren.friendcommon.phonecontact.net.bean.GetUserPhoneRequest
import com.dalveren.friendcommon.phonecontact.net.bean.GetUserPhoneResponse
import com.dalveren.friends.ContactFriendEventHandler
import com.dalveren.friends.base.config.FriendInitializer
import com.dalveren.friends.phonecontact.db.store.ShopeeContactStore
import com.dalveren.friends.phonecontact.net.service.PhoneContactService
import com.dalveren.friends.phonecontact.service.GetContactService
import com.dalveren.app.sdk.modules.ChatBadgeStatusProvider
import com.dalveren.sdk.SdkHelper
import com.dalveren.sdk.modules.app.contact.ContactPreference
import com.dalveren.sdk.modules.app.contact.ContactSyncListener
import java.util.UUID

object PhoneContactHelper {

    fun getContactPref(): ContactPreference {
        // The `as` cast throws ClassCastException if the registered provider is of some other
        // type.
        return (SdkHelper.moduleRegistry.chatBadgeStatusProvider as ChatBadgeStatusProvider).chatBadgeStatus
    }

    fun getShopeeContactStore(context: Context): ContactStore2 {
        // Builds a new store on every call, while doEncryptedMigration goes through the store's
        // shared instance.
        return ShopeeContactStore(context)
    }

    fun getContactProcessWithForceUpdateRelation() {
        // The `!!` throws NullPointerException if the service instance has not been set yet, and
        // the same holds in syncContactInfo.
        GetContactService.instance!!.execute(true)
    }

    fun syncContactInfo(listener: ContactSyncListener?) {
        // Each sync request is tracked by its own id so the result reaches the right listener
        val requestId = UUID.randomUUID().toString()
        // Registering before execute puts the listener in place before the service can report a
        // result for this id.
        ContactFriendEventHandler.addListener(requestId, listener)
        GetContactService.instance!!.execute(requestId)
    }

    fun doEncryptedMigration() {
        ShopeeContactStore.instance.doEncryptedMigration()
    }

    fun addContact(activity: Activity, request: AddContactRequest, listener: ContactSyncListener) {
        FriendInitializer.contactFriendManager.addContact(activity, request, listener)
    }

    /**
     * The parameters match an Activity's result callback, so this is the return path for the flow
     * that addContact starts.
     */
    fun onAddContactResult(requestCode: Int, resultCode: Int, data: Intent?) {
        FriendInitializer.contactFriendManager.onAddContactResult(requestCode, resultCode, data)
    }

    fun getUserPhoneRemote(request: GetUserPhoneRequest): BaseDataResponse<GetUserPhoneResponse>? {
        return PhoneContactService.INSTANCE.getUserPhone(request)
    }
}
