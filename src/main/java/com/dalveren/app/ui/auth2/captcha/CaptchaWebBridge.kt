package com.dalveren.app.ui.auth2.captcha

import android.app.Activity
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.pluginaccount.event.EventManager2
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResponse
import com.google.gson.JsonObject
import com.ixtefen.android.appkit.eventbus.EventBusMessage

/**
 * The web captcha page's result call: the page hands over what the solved captcha gave it, which
 * goes out on the account bus (the popup's IS_USE_EVENT_BUS) or back to the screen that opened the
 * popup as its navigation result; the popup closes either way. The module and event names are
 * chosen here (no file names them).
 */
class CaptchaWebBridge(
    val activity: Activity,
    val userAccountEventBus: EventManager2,
    val isUseEventBus: Boolean
) : BaseBridgeModule<JsonObject, BridgeResponse<Any>>(
    activity, JsonObject::class.java, BridgeResponse::class.java as Class<BridgeResponse<Any>>
) {
    override fun getModuleName(): String = MODULE_NAME

    override fun onBridgeCalled(request: JsonObject) {
        sendResponse(BridgeResponse.success())
        if (isUseEventBus) {
            userAccountEventBus.post(RESULT_EVENT, EventBusMessage(request))
            activity.finish()
        } else {
            ShopeeApplication.get().component.navigator().goBackWithData(activity, request)
        }
    }

    companion object {
        const val MODULE_NAME = "captchaResult"
        const val RESULT_EVENT = "WEB_CAPTCHA_RESULT"
    }
}
