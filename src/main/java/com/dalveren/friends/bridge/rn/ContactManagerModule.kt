/*
 * Exposes friend and contact operations to React Native JavaScript and hands each call to a
 * ContactManagerHelper. Each bridge method wraps the JS Promise in a PromiseResolver typed by its
 * payload, decodes the params string with the shared Gson instance into a request bean where it
 * needs one, and passes request and resolver to the helper, which then answers through the
 * resolver. When the call cannot be handed on (no helper, null request, decode failure or another
 * exception), the module itself calls resolve with DataResponse.error. The helper comes from the
 * base class through getHelper(), is built by initHelper, and also receives activity results.
 */
package com.dalveren.friends.bridge.rn

import android.app.Activity
import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.friendcommon.bridge.bean.AddContactRequest
import com.dalveren.friendcommon.bridge.bean.AddContactResponse
import com.dalveren.friendcommon.bridge.bean.GetShopeeFriendListResponse
import com.dalveren.friendcommon.bridge.bean.GetShopeeFriendListRequest
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.SyncShopeeFriendsRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean.BlockFriendsRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean.DeleteFriendRequest
import com.dalveren.friends.bridge.bean.GetContactListResponse
import com.dalveren.friends.bridge.bean.GetFBContactListRequest
import com.dalveren.friends.bridge.bean.GetFBContactListResponse
import com.dalveren.friends.bridge.bean.GetNewFriendsResponse
import com.dalveren.friends.bridge.bean.SyncContactRequest
import com.dalveren.friends.relation.phone_contact_relation.net.bean.GetSettingResponse
import com.dalveren.friends.relation.phone_contact_relation.net.bean.UpdateSettingRequest
import com.dalveren.react.sdk.activity.ActivityContext
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.navigator.JsonHolder
import com.dalveren.navigator.JsonModel
import com.dalveren.sz.bizcommon.logger.BizLogger

@ReactModule(name = ContactManagerModule.NAME)
class ContactManagerModule(ctx: ReactApplicationContext) :
    ReactBaseActivityResultModule<ContactManagerHelper>(ctx) {


    @ReactMethod
    fun addContact(reactTag: Int, params: String, promise: Promise){
        BizLogger.log("InstagramAPIImpl","invoke react method: addContact and paras:${params}")
        val resolver = PromiseResolver<DataResponse<AddContactResponse>>(promise)
        // addContact is the only method here that checks reactTag, through the base-class
        // isMatchingReactTag; on a mismatch params is not decoded at all.
        if (isMatchingReactTag(reactTag)) {
            try {
                val request = JsonHolder.gson.fromJson(params,AddContactRequest::class.java)
                val activity: Activity? = currentActivity

                // Gson's fromJson returns null for an empty params string, and currentActivity is
                // null when no activity is attached; either case ends in "activity or request
                // unavailable", since the helper's addContact needs the Activity.
                if (request != null && activity != null) {
                    // The elvis branch runs when the whole safe call is null, which covers
                    // getHelper() returning null, so JavaScript still gets an answer instead of a
                    // promise nobody settles.
                    getHelper()?.addContact(activity, request, resolver)
                        ?: resolver.resolve(DataResponse.error("helper unavailable"))
                } else {
                    resolver.resolve(DataResponse.error("activity or request unavailable"))
                }
            } catch (e: Exception) {
                // Any Exception, such as a JsonSyntaxException from malformed params, becomes an
                // error response; a null message is sent as an empty string.
                resolver.resolve(DataResponse.error(e.message ?: ""))
            }
        } else {
            resolver.resolve(DataResponse.error("react tag mismatch"))
        }

    }

    @ReactMethod
    fun blockFriends(reactTag: Int, params: String, promise: Promise) {
        BizLogger.log("InstagramAPIImpl","invoke react method: blockFriends and paras:${params}")
        val resolver = PromiseResolver<DataResponse<JsonModel>>(promise)
        // From here on no method checks reactTag; the decoded BlockFriendsRequest goes straight to
        // the helper's blockShopeeFriends, and success carries only a bare JsonModel.
        try {
            val request = JsonHolder.gson.fromJson(
                    params,
                    BlockFriendsRequest::class.java
            )
            if (request != null) {
                getHelper()?.blockShopeeFriends(request, resolver)
                    ?: resolver.resolve(DataResponse.error("helper unavailable"))
            } else {
                resolver.resolve(DataResponse.error("request unavailable"))
            }
        } catch (e: Exception) {
            // Unlike addContact, failures are also recorded with logException before the error
            // response is sent.
            BizLogger.logException(e, "ContactManagerModule blockFriends")
            resolver.resolve(DataResponse.error(e.message ?: ""))
        }
    }

    @ReactMethod
    fun clearNewFriends(reactTag: Int, params: String, promise: Promise) {
        BizLogger.log("InstagramAPIImpl","invoke react method: clearNewFriends and paras:${params}")
        val resolver = PromiseResolver<DataResponse<JsonModel>>(promise)
        // params is logged but never decoded; the helper clears the new-friend state and answers
        // through the resolver itself.
        try {
            getHelper()?.clearNewShopeeFriends(resolver)
                ?: resolver.resolve(DataResponse.error("helper unavailable"))
        } catch (e: Exception) {
            BizLogger.logException(e, "ContactManagerModule clearNewFriends error")
            resolver.resolve(DataResponse.error(e.message ?: ""))
        }
    }

    @ReactMethod
    fun getFriendsList(reactTag: Int, params: String, promise: Promise) {
        BizLogger.log("InstagramAPIImpl","invoke react method: getFriendsList and paras:${params}")
        val resolver = PromiseResolver<DataResponse<GetShopeeFriendListResponse>>(promise)
        // The request is decoded as GetShopeeFriendListRequest and answered by getShopeeFriends
        // with a GetShopeeFriendListResponse.
        try {
            val request = JsonHolder.gson.fromJson(
                    params,
                    GetShopeeFriendListRequest::class.java
            )
            if (request != null) {
                getHelper()?.getShopeeFriends(request, resolver)
                    ?: resolver.resolve(DataResponse.error("helper unavailable"))
            } else {
                resolver.resolve(DataResponse.error("request unavailable"))
            }
        } catch (e: Exception) {
            BizLogger.logException(e, "ContactManagerModule getFriendsList")
            resolver.resolve(DataResponse.error(e.message ?: ""))
        }
    }

    @ReactMethod
    fun getFBFriends(reactTag: Int,params: String,promise: Promise) {
        BizLogger.log("InstagramAPIImpl","invoke react method: getFBFriends and paras:${params}")
        val resolver = PromiseResolver<DataResponse<GetFBContactListResponse>>(promise)
        try {
            // Both request fields default to null, so "{}" decodes to a request with neither
            // userIds nor limit, and the helper decides what that means.
            val request = JsonHolder.gson.fromJson(params, GetFBContactListRequest::class.java)
            if (request != null) {
                getHelper()?.getFBContacts(request, resolver)
                    ?: resolver.resolve(DataResponse.error("helper unavailable"))
            } else {
                resolver.resolve(DataResponse.error("request unavailable"))
            }
        } catch (e: Throwable) {
            resolver.resolve(DataResponse.error(e.message ?: ""))
        }
    }

    @ReactMethod
    fun getNewFriends(reactTag: Int, params: String, promise: Promise) {
        BizLogger.log("InstagramAPIImpl","invoke react method: getNewFriends and paras:${params}")
        val resolver = PromiseResolver<DataResponse<GetNewFriendsResponse>>(promise)
        // No request is decoded; the helper fills a GetNewFriendsResponse, whose list JavaScript
        // reads under "friends".
        try {
            getHelper()?.getNewShopeeFriends(resolver)
                ?: resolver.resolve(DataResponse.error("helper unavailable"))
        } catch (e: Exception) {
            BizLogger.logException(e, "ContactManagerModule getNewFriends error")
            resolver.resolve(DataResponse.error(e.message ?: ""))
        }
    }

    @ReactMethod
    fun getSettings(reactTag: Int, params: String, promise: Promise) {
        BizLogger.log("InstagramAPIImpl","invoke react method: getSettings and paras:${params}")
        val resolver = PromiseResolver<DataResponse<GetSettingResponse>>(promise)
        // params is ignored; the helper answers with a GetSettingResponse, the counterpart of the
        // request that updateSettings sends.
        try {
            getHelper()?.getSetting(resolver)
                ?: resolver.resolve(DataResponse.error("helper unavailable"))
        } catch (e: Exception) {
            BizLogger.logException(e, "ContactManagerModule getSettings error")
            resolver.resolve(DataResponse.error(e.message ?: ""))
        }
    }

    /**
     * Results are forwarded only to an existing helper; with no helper they are dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        getHelper()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun getName(): String = NAME

    override fun initHelper(activityContext: ActivityContext?): ContactManagerHelper? {
        // run is used only as a null check: with no ActivityContext no helper is built, and
        // otherwise a fresh helper is made that does not receive the context.
        return activityContext?.run {
            ContactManagerHelper()
        }
    }

    /**
     * New intents are ignored; of the activity callbacks, only onActivityResult reaches the
     * helper.
     */
    override fun onNewIntent(intent: Intent?) {}

    @ReactMethod
    fun syncContacts(reactTag: Int, params: String, promise: Promise) {
        BizLogger.log("InstagramAPIImpl","invoke react method: syncContacts and paras:${params}")
        val resolver = PromiseResolver<DataResponse<JsonModel>>(promise)
        // SyncContactRequest goes to the helper's syncContacts; a failure here is returned to
        // JavaScript but not passed to logException.
        try {
            val request = JsonHolder.gson.fromJson(
                params,
                SyncContactRequest::class.java
            )
            if (request != null) {
                getHelper()?.syncContacts(request, resolver)
                    ?: resolver.resolve(DataResponse.error("helper unavailable"))
            } else {
                resolver.resolve(DataResponse.error("request unavailable"))
            }
        }catch (e:Exception){
            resolver.resolve(DataResponse.error(e.message ?: ""))

        }

    }

    @ReactMethod
    fun syncFriends(reactTag: Int, params: String, promise: Promise) {
        BizLogger.log("InstagramAPIImpl","invoke react method: syncFriends and paras:${params}")
        val resolver = PromiseResolver<DataResponse<JsonModel>>(promise)
        try {
            // SyncShopeeFriendsRequest goes to syncShopeeFriends; as with syncContacts, exceptions
            // are resolved as errors without logException.
            val request = JsonHolder.gson.fromJson(params, SyncShopeeFriendsRequest::class.java)
            if (request != null) {
                getHelper()?.syncShopeeFriends(request, resolver)
                    ?: resolver.resolve(DataResponse.error("helper unavailable"))
            } else {
                resolver.resolve(DataResponse.error("request unavailable"))
            }
        } catch (e: Exception) {
            resolver.resolve(DataResponse.error(e.message ?: ""))
        }
    }

    @ReactMethod
    fun unfriend(reactTag: Int, params: String, promise: Promise) {
        BizLogger.log("InstagramAPIImpl","invoke react method: unfriend and paras:${params}")
        val resolver = PromiseResolver<DataResponse<JsonModel>>(promise)
        try {
            // The params string is decoded as DeleteFriendRequest and handed to
            // deleteShopeeFriend, which answers with a bare JsonModel.
            val request = JsonHolder.gson.fromJson(
                params,
                DeleteFriendRequest::class.java
            )
            getHelper()?.deleteShopeeFriend(request, resolver)
                ?: resolver.resolve(DataResponse.error("helper unavailable"))
        } catch (e: Exception) {
            BizLogger.logException(e, "ContactManagerModule unfriend error")
            resolver.resolve(DataResponse.error(e.message ?: ""))
        }
    }

    @ReactMethod
    fun updateSettings(reactTag: Int, params: String, promise: Promise) {
        BizLogger.log("InstagramAPIImpl","invoke react method: updateSettings and paras:${params}")
        val resolver = PromiseResolver<DataResponse<JsonModel>>(promise)
        try {
            // UpdateSettingRequest is handed to updateSetting; the settings it changes are the
            // ones getSettings reads back.
            val request = JsonHolder.gson.fromJson(
                params,
                UpdateSettingRequest::class.java
            )
            if (request != null) {
                getHelper()?.updateSetting(request, resolver)
                    ?: resolver.resolve(DataResponse.error("helper unavailable"))
            } else {
                resolver.resolve(DataResponse.error("request unavailable"))
            }
        } catch (e: Exception) {
            BizLogger.logException(e, "ContactManagerModule updateSettings error")
            resolver.resolve(DataResponse.error(e.message ?: ""))
        }
    }

    @ReactMethod
    fun getContactList(reactTag: Int, params: String, promise: Promise) {
        BizLogger.log("InstagramAPIImpl","invoke react method: getContactList and paras:${params}")
        val resolver = PromiseResolver<DataResponse<GetContactListResponse>>(promise)
        try {
            // GetContactListRequest comes from the shared phone-contact service beans, while the
            // answer is this module's GetContactListResponse holding Contact entries.
            val request = JsonHolder.gson.fromJson(
                params,
                GetContactListRequest::class.java
            )
            if (request != null) {
                getHelper()?.getContactList(request, resolver)
                    ?: resolver.resolve(DataResponse.error("helper unavailable"))
            } else {
                resolver.resolve(DataResponse.error("request unavailable"))
            }
        } catch (e: Exception) {
            resolver.resolve(DataResponse.error(e.message ?: ""))
        }
    }

    companion object {
        const val NAME = "GAContactManager"
    }

}
