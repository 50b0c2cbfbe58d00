/*
 * Creates a React tab view for a module name and JSON props and exposes it as an activity context.
 * The host built in init answers context, tag, host and helper lookups, while show, hide and
 * destroy go to the view wrapper.
 */
package com.dalveren.app.ui.home.native_home.cell.rn

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.app.sdk.ReactTabHost
import com.dalveren.app.sdk.modules.ReactTabFactory
import com.dalveren.app.web.WebRegister
import com.dalveren.react.sdk.activity.ActivityContext
import com.dalveren.react.sdk.bridge.modules.base.BaseBridgeModule
import com.dalveren.sdk.SdkHelper
import com.dalveren.sdk.modules.ui.react.ReactHost
import com.dalveren.sdk.modules.ui.react.ReactViewWrapper
import com.dalveren.sdk.modules.ui.react.ShopeeHostProvider

/**
 * handle ReactNative reactTab
 */
class RNViewHandler(
    val activity: Activity,
    moduleName: String?,
    props: String?
) : ActivityContext, ShopeeHostProvider {
    private val mHandler: ReactHost
    val mReactView: ReactViewWrapper

    override fun getContext(): Activity = mHandler.context

    override fun getReactTag(): Int = mHandler.reactTag

    override fun getShopeeHost(): Any = mHandler.shopeeHost

    override fun getHelper(key: String): BaseBridgeModule {
        // Throws ClassCastException if the stored helper is not a BaseBridgeModule.
        return mHandler.getHelper(key) as BaseBridgeModule
    }

    override fun putHelper(key: String, helper: BaseBridgeModule) {
        mHandler.putHelper(key, helper)
    }
    /**
     * These only forward to the wrapper and keep no state of their own, so repeated calls behave
     * as the wrapper does.
     */
    fun onHideView() {
        mReactView.onHide()
    }

    fun onShowView() {
        mReactView.onShow()
    }

    fun onDestroy() {
        mReactView.onDestroy()
    }

    /**
     * Props are parsed with Gson, so malformed JSON throws JsonSyntaxException and null props
     * yield a null object; the factory cast throws ClassCastException if the registry holds
     * another type.
     */
    init {
        val reactModule: ReactTabFactory =
            SdkHelper.moduleRegistry.reactTabFactory as ReactTabFactory
        mHandler = ReactTabHost(activity)
        mReactView = reactModule.createReactTab(
            activity,
            mHandler,
            moduleName,
            WebRegister.GSON.fromJson(props, JsonObject::class.java)
        )
    }
}
