package com.dalveren.app.ui.home.native_home.cell.rn

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.app.sdk.ReactTabHost
import com.dalveren.app.sdk.modules.ReactTabFactory
import com.dalveren.app.web.WebRegister
import com.dalveren.react.sdk.activity.ActivityContext
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper
import com.dalveren.sdk.SdkHelper
import com.dalveren.sdk.modules.ui.react.ReactViewHandler
import com.dalveren.sdk.modules.ui.react.ReactViewHost
import com.dalveren.sdk.modules.ui.react.ReactViewWrapper

/**
 * handle ReactNative reactTab
 */
class RNViewHandler(
    val activity: Activity,
    moduleName: String?,
    props: String?
) : ActivityContext, ReactViewHost {
    private val mHandler: ReactViewHandler
    val mReactView: ReactViewWrapper

    override val context: Activity
        get() = mHandler.context

    override val reactTag: Int
        get() = mHandler.reactTag

    override val shopeeHost: Any
        get() = mHandler.shopeeHost

    override fun getHelper(key: String): ReactBaseModuleHelper {
        // Throws ClassCastException if the stored helper is not a ReactBaseModuleHelper.
        return mHandler.getHelper(key) as ReactBaseModuleHelper
    }

    override fun putHelper(key: String, helper: ReactBaseModuleHelper) {
        mHandler.putHelper(key, helper)
    }
    fun onHideView() {
        mReactView.hide()
    }

    fun onShowView() {
        mReactView.show()
    }

    fun onDestroy() {
        mReactView.onDestroy()
    }

    init {
        val reactModule: ReactTabFactory =
            SdkHelper.moduleRegistry.reactTabFactory as ReactTabFactory
        // mHandler must be assigned before createReactTab, which receives it as the host.
        mHandler = ReactTabHost(activity)
        mReactView = reactModule.createReactTab(
            activity,
            mHandler,
            moduleName,
            WebRegister.GSON.fromJson(props, JsonObject::class.java)
        )
    }
}
