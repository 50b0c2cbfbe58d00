/*
 * Web bridge handler named "addContact" that asks the shared FriendsModule's contactFriendManager
 * to add a contact and reports the outcome through sendResponse. Both the call and any activity
 * result the host delivers go to the same manager. onBridgeCalled starts addContact with the
 * hosting Activity, and onActivityResult forwards results to onAddContactResult.
 * ContactSyncListener callbacks become error or success BridgeResponses, and FriendsModule must
 * already be initialised for either path to reach the manager.
 */
package com.dalveren.friends.bridge.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalveren.friendcommon.bridge.bean.AddContactRequest
import com.dalveren.friendcommon.bridge.bean.AddContactResponse
import com.dalveren.friends.FriendsModule
import com.dalveren.sdk.modules.app.contact.ContactSyncListener
import com.dalveren.sz.bizcommon.AppContextHolder
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResponse

class AddContactModule(context: Context) :
    BaseBridgeModule<AddContactRequest, BridgeResponse<AddContactResponse>>(
        context,
        AddContactRequest::class.java as Class<AddContactRequest>,
        BridgeResponse::class.java as Class<BridgeResponse<AddContactResponse>>
    ) {

    override fun getModuleName(): String {
        return "addContact"
    }

    override fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // The base class sees the result first; getInstance is reached only after hasInit confirms
        // FriendsModule exists, otherwise the result is dropped here.
        super.onActivityResult(activity, requestCode, resultCode, data)
        if (!FriendsModule.hasInit()) {
            return
        }
        FriendsModule.getInstance(AppContextHolder.context).contactFriendManager.onAddContactResult(
            requestCode,
            resultCode,
            data
        )
    }

    override fun onBridgeCalled(request: AddContactRequest?) {
        // If the context is not an Activity or the request is null, nothing is sent back at all,
        // not even an error.
        if (context is Activity && request != null) {
            if (!FriendsModule.hasInit()) {
                sendResponse(BridgeResponse.error("FriendsModule has not been created yet"))
                return
            }
            FriendsModule.getInstance(AppContextHolder.context).contactFriendManager.addContact(
                context as Activity, request, object : ContactSyncListener {
                    override fun onSyncContactError(error: String?) {
                        // A null error message is sent as an empty string rather than null.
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
