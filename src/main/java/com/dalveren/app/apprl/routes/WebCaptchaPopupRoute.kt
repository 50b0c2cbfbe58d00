/*
 * Opens the web captcha popup by overriding open and navigating itself, rather than returning an
 * Intent. It builds the fixed captcha URL with __mobile__=1 plus optional scene and app_key
 * parameters. It then wraps that URL and the event-bus choice in a JsonObject and enables the
 * event bus on the host activity when it is a WebViewHost. Finally it hands the data to
 * WebCaptchaPopupActivity through the navigator.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.net.Uri
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.dalveren.app.apprl.routes.base.NavigatorRouteBase
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.auth2.captcha.WebCaptchaPopupActivity
import com.dalveren.app.ui.webview.WebViewHost
import com.dalveren.navigator.JsonHolder
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.StringRouteMatcher
import com.dalveren.navigator.routing.path.RouteMatcher

class WebCaptchaPopupRoute : NavigatorRouteBase() {

    /**
     * Gson fills these fields from params, and any key that is absent leaves its field null.
     */
    class CaptchaParams {
        @SerializedName("scene")
        val scene: String? = null
        @SerializedName("appKey")
        val appKey: String? = null
        @SerializedName("isUseEventBus")
        val isUseEventBus: Boolean? = null
    }

    override fun getPath(): RouteMatcher = StringRouteMatcher("WEB_CAPTCHA_POPUP")
    override fun getActivityClass(): Class<out Activity>? = WebCaptchaPopupActivity::class.java

    override fun needsLogin(): Boolean {
        return true
    }


    override fun open(activity: Activity, route: Route,
                      params: JsonObject?, needLogin: Boolean,
                      checkLogin: Boolean) {
        val builder = Uri.parse("https://marketplace.example/verify/captcha/popup")
            .buildUpon()
            .appendQueryParameter("__mobile__", "1")
        // Null params make fromJson return null, so an empty CaptchaParams is used and the URL
        // carries only __mobile__=1.
        val paramObj = JsonHolder.gson.fromJson(params, CaptchaParams::class.java) ?: CaptchaParams()
        // For {"scene":"login","appKey":"k"} the query becomes __mobile__=1&scene=login&app_key=k.
        // Note that appKey is sent as app_key.
        paramObj.scene?.let {
            builder.appendQueryParameter("scene", it)
        }
        paramObj.appKey?.let {
            builder.appendQueryParameter("app_key", it)
        }

        val popUpParams = JsonObject().apply {
            addProperty("url", builder.build().toString())
            // A missing isUseEventBus is sent as false. A WebViewHost activity still gets
            // setEventBusEnabled(true) whatever this value is.
            addProperty("IS_USE_EVENT_BUS", paramObj.isUseEventBus ?: false)
        }

        (activity as? WebViewHost)?.setEventBusEnabled(true)

        ShopeeApplication.get().component.navigator.navigateWithData(
            activity,
            NavigationPath.ofActivity(WebCaptchaPopupActivity::class.java),
            popUpParams
        )
    }
}
