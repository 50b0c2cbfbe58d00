/*
 * Passes calls from a React Native bridge to the friends module's contactFriendManager, and turns
 * each result into a DataResponse for the PromiseResolver it was given. Every method that takes a
 * resolver first checks FriendsModule.hasInit(). If that fails, it resolves an error and returns
 * without touching the manager. Some methods call the manager on the caller's thread and resolve
 * from its listener. Others queue the work on BackgroundExecutor or the chat IO executor, so the
 * resolver may be called from a worker thread after the method has returned. onActivityResult
 * forwards activity results to the manager's onAddContactResult and resolves nothing.
 */
package com.dalveren.friends.bridge.rn

import android.app.Activity
import android.content.Intent
import com.dalveren.friendcommon.bridge.bean.AddContactRequest
import com.dalveren.friendcommon.bridge.bean.AddContactResponse
import com.dalveren.friendcommon.bridge.bean.GetShopeeFriendListRequest
import com.dalveren.friendcommon.bridge.bean.GetShopeeFriendListResponse
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.SyncShopeeFriendsRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean.BlockFriendsRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean.DeleteFriendRequest
import com.dalveren.friends.FriendsModule
import com.dalveren.friends.ResultListener
import com.dalveren.friends.bridge.bean.GetContactListResponse
import com.dalveren.friends.bridge.bean.GetFBContactListRequest
import com.dalveren.friends.bridge.bean.GetFBContactListResponse
import com.dalveren.friends.bridge.bean.GetNewFriendsResponse
import com.dalveren.friends.bridge.bean.SyncContactRequest
import com.dalveren.friends.relation.phone_contact_relation.net.bean.GetSettingResponse
import com.dalveren.friends.relation.phone_contact_relation.net.bean.UpdateSettingRequest
import com.dalveren.navigator.JsonModel
import com.dalveren.react.sdk.bridge.modules.base.BaseBridgeModule
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.sdk.modules.app.contact.ContactSyncListener
import com.dalveren.sz.bizcommon.AppContextHolder
import com.dalveren.sz.bizcommon.concurrent.ExecutorRunnable
import com.dalveren.sz.bizcommon.logger.BizLogger
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils
import org.androidannotations.api.BackgroundExecutor

/**
 * Keeps no instance state. Each method looks up the manager through
 * FriendsModule.getInstance(AppContextHolder.context) at call time instead of holding a reference.
 */
class ContactManagerHelper : BaseBridgeModule() {
    companion object {
        const val TAG = "ContactManagerHelper"
    }

    /**
     * Runs on the caller's thread and hands the Activity to the manager. The AddContactResponse
     * from onSuccess goes into DataResponse.success unchanged, and a failure message becomes
     * DataResponse.error(msg).
     */
    fun addContact(activity: Activity, request: AddContactRequest, promiseResolver: PromiseResolver<DataResponse<AddContactResponse>>) {
        // The same guard opens every resolver method: the early return keeps getInstance and the
        // manager from being reached before the module reports itself initialised.
        if (!FriendsModule.hasInit()) {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
            return
        }

        FriendsModule.getInstance(AppContextHolder.context).contactFriendManager.addContact(activity, request, object : ResultListener<AddContactResponse> {
            override fun onFailed(msg: String) {
                promiseResolver.resolve(DataResponse.error(msg))
            }

            override fun onSuccess(response: AddContactResponse) {
                promiseResolver.resolve(DataResponse.success(response))
            }
        })
    }

    /**
     * The listener is typed ResultListener<String>, but only the no-argument onSuccess is
     * overridden, so a success resolves an empty DataResponse.success() with no payload.
     */
    fun blockShopeeFriends(request: BlockFriendsRequest, promiseResolver: PromiseResolver<DataResponse<JsonModel>>) {
        if (!FriendsModule.hasInit()) {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
            return
        }

        // The second argument is a delay of 0 ms, so the block is queued to run as soon as the
        // executor allows. This method returns before the manager is called.
        BackgroundExecutor.execute({
            FriendsModule.getInstance(AppContextHolder.context).contactFriendManager.blockShopeeFriends(request, object : ResultListener<String> {
                override fun onFailed(msg: String) {
                    promiseResolver.resolve(DataResponse.error(msg))
                }

                override fun onSuccess() {
                    promiseResolver.resolve(DataResponse.success())
                }
            })
        }, 0)
    }

    /**
     * Runs inline on the caller's thread. As with blocking, success carries no data, and failure
     * forwards the listener's message.
     */
    fun clearNewShopeeFriends(promiseResolver: PromiseResolver<DataResponse<JsonModel>>) {
        if (!FriendsModule.hasInit()) {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
            return
        }

        FriendsModule.getInstance(AppContextHolder.context).contactFriendManager.clearNewShopeeFriends(object : ResultListener<String> {
            override fun onFailed(msg: String) {
                promiseResolver.resolve(DataResponse.error(msg))
            }

            override fun onSuccess() {
                promiseResolver.resolve(DataResponse.success())
            }
        })
    }

    /**
     * Uses the IO executor from ChatNetworkUtils rather than BackgroundExecutor. The manager call
     * is wrapped in an ExecutorRunnable, and the resolver is called from whatever thread the
     * listener fires on.
     */
    fun deleteShopeeFriend(request: DeleteFriendRequest, promiseResolver: PromiseResolver<DataResponse<JsonModel>>) {
        if (!FriendsModule.hasInit()) {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
            return
        }

        ChatNetworkUtils.getIoExecutor().execute(ExecutorRunnable {
            FriendsModule.getInstance(AppContextHolder.context).contactFriendManager.deleteShopeeFriend(request, object : ResultListener<String> {
                override fun onFailed(msg: String) {
                    promiseResolver.resolve(DataResponse.error(msg))
                }

                override fun onSuccess() {
                    promiseResolver.resolve(DataResponse.success())
                }

            })
        })
    }

    /**
     * Unlike the listener-based methods, the manager's getContactList returns its result directly.
     * It is called inside try/catch on a background thread, so a thrown Exception becomes an error
     * response instead of escaping the executor.
     */
    fun getContactList(request: GetContactListRequest, promiseResolver: PromiseResolver<DataResponse<GetContactListResponse>>) {
        BizLogger.e("DecoupleFriend", "call getContactList")
        if (!FriendsModule.hasInit()) {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
            return
        }

        BackgroundExecutor.execute({
            try {
                BizLogger.e("DecoupleFriend", "call BackgroundExecutor getContactList")
                // The manager's return value is wrapped in GetContactListResponse before it is
                // logged and resolved.
                val response = GetContactListResponse(FriendsModule.getInstance(AppContextHolder.context).contactFriendManager.getContactList(request))
                BizLogger.e("DecoupleFriend", "GetContactListResponse:" + response?.toJsonObject())
                promiseResolver.resolve(DataResponse.success(response))
            } catch (e: Exception) {
                BizLogger.logError(e, "ContactManagerHelper getContactList error")
                // A null exception message is replaced by an empty string, so the error response
                // always carries a non-null message.
                promiseResolver.resolve(DataResponse.error(e.message ?: ""))
            }
        }, 0)
    }

    /**
     * Follows the same direct-return, try/catch pattern as getContactList. The manager's result is
     * wrapped in GetFBContactListResponse.
     */
    fun getFBContacts(request: GetFBContactListRequest, promiseResolver: PromiseResolver<DataResponse<GetFBContactListResponse>>) {
        if (!FriendsModule.hasInit()) {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
            return
        }

        BackgroundExecutor.execute({
            try {
                val fbContacts = FriendsModule.getInstance(AppContextHolder.context).contactFriendManager.getFBContacts(request)
                promiseResolver.resolve(DataResponse.success(GetFBContactListResponse(fbContacts)))
            } catch (e: Exception) {
                BizLogger.logError(e, "ContactManagerHelper getFBContacts error")
                promiseResolver.resolve(DataResponse.error(e.message ?: ""))
            }
        }, 0)
    }

    /**
     * Runs inline. The GetNewFriendsResponse given to onSuccess is forwarded as is.
     */
    fun getNewShopeeFriends(promiseResolver: PromiseResolver<DataResponse<GetNewFriendsResponse>>) {
        if (!FriendsModule.hasInit()) {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
            return
        }

        FriendsModule.getInstance(AppContextHolder.context).contactFriendManager.getNewShopeeFriends(object : ResultListener<GetNewFriendsResponse> {
            override fun onFailed(msg: String) {
                promiseResolver.resolve(DataResponse.error(msg))
            }

            override fun onSuccess(response: GetNewFriendsResponse) {
                promiseResolver.resolve(DataResponse.success(response))
            }

        })
    }

    /**
     * Queued on BackgroundExecutor. Both outcomes are logged with the message or response before
     * the resolver is called.
     */
    fun getSetting(promiseResolver: PromiseResolver<DataResponse<GetSettingResponse>>) {
        if (!FriendsModule.hasInit()) {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
            return
        }
        BackgroundExecutor.execute({
            FriendsModule.getInstance(AppContextHolder.context).contactFriendManager?.getSetting(object : ResultListener<GetSettingResponse> {
                override fun onFailed(msg: String) {
                    BizLogger.e("ContactManagerHelper", "getSetting onFailed data:" + msg)
                    promiseResolver.resolve(DataResponse.error(msg))
                }

                override fun onSuccess(response: GetSettingResponse) {
                    BizLogger.e("ContactManagerHelper", "getSetting onSuccess response:" + response)
                    promiseResolver.resolve(DataResponse.success(response))
                }
            })
        }, 0)
    }

    /**
     * On a background thread, this first asks FriendsModule whether hide-from-contact is active.
     * Only if it is not does it fetch friends and wrap them in GetShopeeFriendListResponse.
     */
    fun getShopeeFriends(request: GetShopeeFriendListRequest, promiseResolver: PromiseResolver<DataResponse<GetShopeeFriendListResponse>>) {
        if (!FriendsModule.hasInit()) {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
            return
        }
        BackgroundExecutor.execute({
            try {
                if (FriendsModule.getInstance(AppContextHolder.context).isHideFromContactActivated()) {
                    // When the flag is set, this resolves an error with code 2 and an empty
                    // message, so the bridge can tell this case apart from a thrown exception,
                    // which uses the message form.
                    promiseResolver.resolve(DataResponse.error(2, ""))
                    // Leaves only the lambda passed to execute, which skips the friend fetch. The
                    // outer method has already returned.
                    return@execute
                }
                val response = GetShopeeFriendListResponse(FriendsModule.getInstance(AppContextHolder.context).contactFriendManager.getShopeeFriends(request))
                promiseResolver.resolve(DataResponse.success(response))
            } catch (e: Exception) {
                BizLogger.logError(e, "ContactManagerHelper getShopeeFriends error")
                promiseResolver.resolve(DataResponse.error(e.message ?: ""))
            }
        }, 0)
    }

    /**
     * Has no resolver, so an uninitialised module is ignored silently. The nullable Intent is
     * passed through unchanged.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!FriendsModule.hasInit()) {
            return
        }
        FriendsModule.getInstance(AppContextHolder.context).contactFriendManager.onAddContactResult(requestCode, resultCode, data)
    }

    /**
     * Uses ContactSyncListener instead of ResultListener. A null errorMsg becomes an empty string,
     * and a success resolves with no payload.
     */
    fun syncContacts(request: SyncContactRequest, promiseResolver: PromiseResolver<DataResponse<JsonModel>>) {
        if (!FriendsModule.hasInit()) {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
            return
        }

        FriendsModule.getInstance(AppContextHolder.context).contactFriendManager.syncContacts(request, object : ContactSyncListener {
            override fun onSyncContactError(errorMsg: String?) {
                BizLogger.e("DecoupleFriend", "ContactManagerHelper onSyncContactError")
                promiseResolver.resolve(DataResponse.error(errorMsg ?: ""))
            }

            override fun onSyncContactSuccess() {
                BizLogger.e("DecoupleFriend", "ContactManagerHelper onSyncContactSuccess")
                promiseResolver.resolve(DataResponse.success())
            }

        })
    }

    /**
     * Same listener shape as syncContacts, but both outcomes go through BizLogger.log. The error
     * log includes the raw errorMsg, even when it is null.
     */
    fun syncShopeeFriends(request: SyncShopeeFriendsRequest, promiseResolver: PromiseResolver<DataResponse<JsonModel>>) {
        if (!FriendsModule.hasInit()) {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
            return
        }

        FriendsModule.getInstance(AppContextHolder.context).contactFriendManager.syncShopeeFriends(request, object : ContactSyncListener {
            override fun onSyncContactError(errorMsg: String?) {
                BizLogger.log("ContactManagerHelper syncShopeeFriends error:" + errorMsg)
                promiseResolver.resolve(DataResponse.error(errorMsg ?: ""))
            }

            override fun onSyncContactSuccess() {
                BizLogger.log("ContactManagerHelper syncShopeeFriends success")
                promiseResolver.resolve(DataResponse.success())
            }

        })
    }

    /**
     * Queued on BackgroundExecutor with no delay. Success resolves with no payload, and failure
     * forwards the listener's message.
     */
    fun updateSetting(request: UpdateSettingRequest, promiseResolver: PromiseResolver<DataResponse<JsonModel>>) {
        if (!FriendsModule.hasInit()) {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
            return
        }
        BackgroundExecutor.execute({
            FriendsModule.getInstance(AppContextHolder.context).contactFriendManager.updateSetting(request, object : ResultListener<String> {
                override fun onFailed(msg: String) {
                    promiseResolver.resolve(DataResponse.error(msg))
                }

                override fun onSuccess() {
                    promiseResolver.resolve(DataResponse.success())
                }

            })
        }, 0)
    }
}
