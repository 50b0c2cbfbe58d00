package com.dalveren.addon.mediabrowser.bridge.react

import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.common.ProtoBase
import com.dalveren.addon.mediabrowser.proto.MediaBrowserCallback
import com.dalveren.addon.mediabrowser.proto.MediaBrowserRequest
import com.dalveren.addon.mediabrowser.proto.MediaBrowserResponse
import com.dalveren.navigator.JsonHolder
import com.dalveren.react.sdk.activity.ActivityContext
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule

/**
 * The React side's media browser: opens it for the screen whose root view tag the call carries.
 */
@ReactModule(name = RNMediaBrowserModule.NAME)
class RNMediaBrowserModule(
    reactContext: ReactApplicationContext,
    private val factory: MediaBrowserBridge.Factory
) : ReactBaseActivityResultModule<MediaBrowserBridge>(reactContext) {

    override fun getName(): String = NAME

    override fun initHelper(activityContext: ActivityContext): MediaBrowserBridge = factory.create(activityContext)

    @ReactMethod
    fun openMediaBrowser(reactTag: Int, params: String?, promise: Promise) {
        val request = try {
            ProtoBase.parse(params, MediaBrowserRequest::class.java)
        } catch (e: Exception) {
            null
        }
        if (request == null || !request.hasMediaList) {
            promise.resolve(JsonHolder.gson.toJson(DataResponse.error<ProtoBase>("Invalid request")))
            return
        }
        UiThreadUtil.runOnUiThread {
            val activity = currentActivity
            if (isMatchingReactTag(reactTag) && activity != null) {
                getHelper()?.handler?.open(activity, request, object : MediaBrowserCallback {
                    override fun onResult(response: MediaBrowserResponse) {
                        promise.resolve(JsonHolder.gson.toJson(response))
                    }
                })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val activity = currentActivity ?: return
        getHelper()?.handler?.onActivityResult(activity, requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
    }

    companion object {
        const val NAME = "GAMediaBrowser"
    }
}
