/*
 * Exposes the friends on/off status and the hide-from-contacts value to React Native JavaScript
 * through promise-based methods. Each method logs the call, then reads or writes through the
 * static FriendStatusHandler. The promise is resolved with the result, or rejected with any
 * Exception thrown along the way. The module registers on the bridge under the value of NAME,
 * which getName returns. Activity results and new intents are received but have empty handlers.
 */
package com.dalveren.friends.bridge.rn

import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.friends.status.service.FriendStatusHandler
import com.dalveren.react.sdk.activity.ActivityContext
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule
import com.dalveren.sz.bizcommon.logger.BizLogger

@ReactModule(name = FriendsToggleModule.NAME)
class FriendsToggleModule(ctx: ReactApplicationContext) :
    ReactBaseActivityResultModule<ContactManagerHelper>(ctx) {
    companion object {
        const val NAME = "FriendsToggleModule"
        private const val TAG = "InstagramAPIImpl"
    }

    override fun getName(): String {
        return NAME
    }

    /**
     * A helper is built only when an activity context is supplied; for a null context the base
     * class gets null and no helper exists.
     */
    override fun initHelper(activityContext: ActivityContext?): ContactManagerHelper? {
        if (activityContext != null) {
            return ContactManagerHelper()
        }
        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onNewIntent(intent: Intent?) {
    }

    @ReactMethod()
    fun getFriendsEnableStatus(promise: Promise) {
        BizLogger.e(TAG, "invoke react method: getFriendsActivateStatus")
        try {
            // Until FriendStatusHandler reports its status as initialised, the promise resolves
            // with null instead of a boolean, so JavaScript sees one of three outcomes: true,
            // false or null.
            if (FriendStatusHandler.isStatusInit()) {
                BizLogger.e(
                    TAG,
                    "getFriendsActivateStatus, the return value:${FriendStatusHandler.isStatusEnable()}"
                )
                promise.resolve(FriendStatusHandler.isStatusEnable())
            } else {
                BizLogger.e(
                    TAG,
                    "getFriendsActivateStatus, the return value is null"
                )
                promise.resolve(null)
            }
        } catch (e: Exception) {
            BizLogger.e(TAG, "invoke react method exception: getFriendsActivateStatus")
            promise.reject(e)
        }
    }

    @ReactMethod()
    fun getInvisibleToContact(promise: Promise) {
        BizLogger.e(TAG, "invoke react method: getInvisibleToContact")
        try {
            // Whatever getHideFromContactWithCheck returns is logged and handed to resolve
            // unchanged, with no null or type handling here.
            val ret = FriendStatusHandler.getHideFromContactWithCheck()
            BizLogger.e(TAG, "invoke react method: getInvisibleToContact, the return value:$ret")
            promise.resolve(ret)
        } catch (e: Exception) {
            BizLogger.e(TAG, "invoke react method exception: getInvisibleToContact")
            promise.reject(e)
        }
    }

    @ReactMethod
    fun setFriendsEnableStatus(status: Boolean, promise: Promise) {
        BizLogger.e(TAG, "invoke react method: setFriendsActivateStatus, and params:$status")
        try {
            // The promise resolves with null, carrying no value, and only after setFriendStatus
            // returns without throwing; a thrown Exception rejects it instead.
            FriendStatusHandler.setFriendStatus(status)
            promise.resolve(null)
        } catch (e: Exception) {
            BizLogger.e(TAG, "invoke react method exception: setFriendsActivateStatus")
            promise.reject(e)
        }
    }
}
