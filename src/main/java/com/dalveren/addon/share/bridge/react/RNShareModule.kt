package com.dalveren.addon.share.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.ProtoBase
import com.dalveren.addon.share.ShareProvider
import com.dalveren.addon.share.proto.ShareDataRequest
import com.dalveren.addon.share.proto.ShowSharingPanelRequest
import com.dalveren.react.sdk.activity.ActivityContext
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule

/**
 * The React side's sharing calls, run for the screen whose root view tag they carry.
 */
@ReactModule(name = RNShareModule.NAME)
class RNShareModule(
    reactContext: ReactApplicationContext,
    private val provider: ShareProvider
) : ReactBaseModule<ReactShareModuleBase>(reactContext) {

    override fun getName(): String = NAME

    override fun initHelper(activityContext: ActivityContext?): ReactShareModuleBase = ReactShareModuleBase(provider)

    @ReactMethod
    fun shareData(reactTag: Int, params: String?, promise: Promise) {
        val request = ProtoBase.parse(params, ShareDataRequest::class.java) ?: return
        UiThreadUtil.runOnUiThread {
            val activity = currentActivity
            if (isMatchingReactTag(reactTag) && activity != null) {
                getHelper()?.provider?.shareData(activity, request, ReactShareDataCallback(PromiseResolver<Any>(promise)))
            }
        }
    }

    @ReactMethod
    fun showSharingPanel(reactTag: Int, params: String?, promise: Promise) {
        val request = ProtoBase.parse(params, ShowSharingPanelRequest::class.java) ?: return
        UiThreadUtil.runOnUiThread {
            val activity = currentActivity
            if (isMatchingReactTag(reactTag) && activity != null) {
                getHelper()?.provider?.showSharingPanel(activity, request, ReactShowSharingPanelCallback(PromiseResolver<Any>(promise)))
            }
        }
    }

    companion object {
        const val NAME = "GAShare"
    }
}
