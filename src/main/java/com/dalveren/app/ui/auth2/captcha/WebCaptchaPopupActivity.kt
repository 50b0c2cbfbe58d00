/*
 * Web popup activity that hosts the web captcha page and adds a CaptchaWebBridge module to its
 * JavaScript bridge. onCreate builds the WebPageComponent and injects before calling
 * super.onCreate. That way mWebBridgeBuilder and mComponent are already set for anything the
 * superclass does during creation.
 */
package com.dalveren.app.ui.auth2.captcha

import android.os.Bundle
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.base.BasePresenter
import com.dalveren.app.ui.webview.DaggerWebPageComponent
import com.dalveren.app.ui.webview.WebPageComponent
import com.dalveren.app.util.ActivityUtil
import com.dalveren.app.util.ComponentProvider
import com.dalveren.navigator.JsonHolder
import com.dalveren.web.sdk.bridge.internal.WebBridge
import com.dalveren.webpopup.WebPopupActivity
import javax.inject.Inject

class WebCaptchaPopupActivity : WebPopupActivity(), ComponentProvider, ActivityUtil {

    @Inject
    lateinit var mWebBridgeBuilder: WebBridge.Builder

    lateinit var mComponent: WebPageComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        inject()
        super.onCreate(savedInstanceState)
    }

    private fun inject() {
        val appComponent = ShopeeApplication.get().component
        val component = DaggerWebPageComponent.builder()
            .appUserComponent(appComponent)
            .activityModule(ActivityModule(this, this))
            .build()
        this.mComponent = component
        component.inject(this)
    }

    override fun getComponent(): Any = mComponent


    override fun createWebBridge(): WebBridge {
        val appComponent = ShopeeApplication.get().component
        val userAccountEventBus = appComponent.userAccountEventBus()
        // Falls back to JsonHolder.emptyJson without PUSH_DATA_KEY. The text must parse to a JSON
        // object, or asJsonObject throws.
        val data = intent.run {
            if (hasExtra("PUSH_DATA_KEY")) getStringExtra("PUSH_DATA_KEY") else JsonHolder.emptyJson
        }

        // A missing IS_USE_EVENT_BUS key gives false. For example, {"IS_USE_EVENT_BUS":true} gives
        // true, and that value is passed to the bridge module.
        val json: JsonObject = JsonParser.parseString(data).asJsonObject
        val isUseEventBus = json.get("IS_USE_EVENT_BUS")?.asBoolean ?: false
        mWebBridgeBuilder.addModule(
            CaptchaWebBridge(
                this,
                userAccountEventBus,
                isUseEventBus
            )
        )

        return mWebBridgeBuilder.build()
    }

    /**
     * Both presenter hooks do nothing, so presenters handed to them are never registered with this
     * activity.
     */
    override fun registerPresenter(host: BasePresenter<*>?) = Unit
    override fun registerTipsPresenter(tipsPresenter: BasePresenter<*>?) = Unit
}
