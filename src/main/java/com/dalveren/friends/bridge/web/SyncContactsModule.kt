/*
 * Web bridge handler named "syncContacts" that passes a SyncContactRequest to FriendsModule's
 * contactFriendManager.syncContacts. The ContactSyncListener callbacks are turned into an error or
 * success BridgeResponse. The class is declared open, so subclasses can override its behaviour.
 */
package com.dalveren.friends.bridge.web

import android.content.Context
import com.dalveren.friends.FriendsModule
import com.dalveren.friends.bridge.bean.SyncContactRequest
import com.dalveren.navigator.JsonModel
import com.dalveren.sdk.modules.app.contact.ContactSyncListener
import com.dalveren.sz.bizcommon.AppContextHolder
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResponse

open class SyncContactsModule(context: Context) :
    BaseBridgeModule<SyncContactRequest, BridgeResponse<JsonModel>>(
        context,
        SyncContactRequest::class.java,
        BridgeResponse::class.java as Class<BridgeResponse<JsonModel>>
    ) {

    override fun getModuleName(): String {
        return "syncContacts"
    }

    override fun onBridgeCalled(request: SyncContactRequest?) {
        // A null request returns without any response, and FriendsModule's init state is only
        // checked for non-null requests, the reverse order of GetContactListModule.
        if (request != null) {
            if (!FriendsModule.hasInit()) {
                sendResponse(BridgeResponse.error("FriendsModule has not been created yet"))
                return
            }
            FriendsModule.getInstance(AppContextHolder.context).contactFriendManager.syncContacts(
                request,
                object : ContactSyncListener {
                    override fun onSyncContactError(error: String?) {
                        // A null error message is sent as an empty string.
                        sendResponse(BridgeResponse.error(error ?: ""))
                    }

                    override fun onSyncContactSuccess() {
                        sendResponse(BridgeResponse.success())
                    }
                }
            )
        }
    }
}
