/*
 * Web bridge handler named "getContactList" that loads the contact list from FriendsModule's
 * contactFriendManager for the given request. The result is wrapped in GetContactListResponse and
 * sent as a success BridgeResponse. Loading and sending happen on BackgroundExecutor rather than
 * the calling thread.
 */
package com.dalveren.friends.bridge.web

import android.content.Context
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest
import com.dalveren.friends.FriendsModule
import com.dalveren.friends.bridge.bean.GetContactListResponse
import com.dalveren.sz.bizcommon.AppContextHolder
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResponse
import org.androidannotations.api.BackgroundExecutor

class GetContactListModule(context: Context) :
    BaseBridgeModule<GetContactListRequest, BridgeResponse<GetContactListResponse>>(
        context,
        GetContactListRequest::class.java,
        BridgeResponse::class.java as Class<BridgeResponse<GetContactListResponse>>
    ) {

    override fun getModuleName(): String {
        return "getContactList"
    }

    override fun onBridgeCalled(request: GetContactListRequest?) {
        // The init check comes before the null check, so an uninitialised FriendsModule yields an
        // error response even when the request is null.
        if (!FriendsModule.hasInit()) {
            sendResponse(BridgeResponse.error("FriendsModule has not been created yet"))
            return
        }
        // A null request sends no response. Otherwise the list is fetched and the success response
        // sent inside the block given to BackgroundExecutor.execute.
        if (request != null) {
            // The 0L argument queues the block with no delay; sendResponse is called from the
            // background task.
            BackgroundExecutor.execute({
                val contactList = FriendsModule.getInstance(AppContextHolder.context)
                    .contactFriendManager.getContactList(request)
                sendResponse(BridgeResponse.success(GetContactListResponse(contactList)))
            }, 0L)
        }
    }
}
