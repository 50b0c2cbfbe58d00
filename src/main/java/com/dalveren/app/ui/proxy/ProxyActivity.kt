/*
 * Receives incoming link and NFC intents, decides where each should go, and then finishes itself
 * without a transition. For a link, onCreate first reduces it to either a redirect string (host or
 * launchapp segment plus query) or an http url, and ProxyDispatcher handlers or dlink paths can
 * take over and end early. The http url is then tried against known deep link patterns for a
 * direct view intent; otherwise it is converted to a deep link url that must pass the host
 * whitelist and CcmsUpdateCallback checks. Surviving values go into the companion fields and are
 * forwarded to HomeActivity_ as extras with the original action, data and referrer. Without link
 * data, an NFC tag extra is forwarded to HomeActivity_ with a fixed card page url.
 */
package com.dalveren.app.ui.proxy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.setting.ConfigHelper
import com.dalveren.app.manager.AppManager
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.app.ui.webview.WebPageActivity_
import com.dalveren.app.util.AppRouter
import com.dalveren.app.util.DeepLinkUtil
import com.dalveren.app.util.IntentUtil
import com.dalveren.app.web.CcmsUpdateCallback
import com.dalveren.app.web.WebRegister
import com.dalveren.app.web.protocol.CommonWebPageMessage
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.Navigator2
import com.dalveren.navigator.options.NavigationOptions
import java.util.regex.Pattern

open class ProxyActivity : Activity() {

    /**
     * Process-wide values shared by every ProxyActivity instance. In onCreate, local variables
     * with the same names shadow them, so only the qualified ProxyActivity.redirect and
     * ProxyActivity.httpUrl writes reach these fields.
     */
    companion object {
        @JvmField
        var redirect = ""
        @JvmField
        var httpUrl: String? = ""
    }

    /**
     * Created in onCreate before any use; its isNewRouting flag decides whether a dlink url goes
     * through navigator or WebPageActivity_.
     */
    lateinit var sessionState: AppRouter

    /**
     * Taken from the application component in onCreate; used only for the new-routing web page
     * navigation.
     */
    lateinit var navigator: Navigator2


    // Carries the referrer information over to the forwarded intent
    fun addReferrerExtras(resultIntent: Intent) {
        // On API 22 and later the activity's own referrer Uri is stored under the referrer-uri
        // key; older versions lack getReferrer, so the two referrer extras are copied from the
        // incoming intent only when present, leaving the result untouched otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            resultIntent.putExtra("android.intent.extra.REFERRER_URI", referrer)
        } else {
            if (intent.hasExtra(Intent.EXTRA_REFERRER)) {
                resultIntent.putExtra(
                    Intent.EXTRA_REFERRER,
                    intent.getParcelableExtra<Parcelable>(Intent.EXTRA_REFERRER)
                )
            }
            if (intent.hasExtra(Intent.EXTRA_REFERRER_NAME)) {
                resultIntent.putExtra(
                    Intent.EXTRA_REFERRER_NAME,
                    intent.getStringExtra(Intent.EXTRA_REFERRER_NAME)
                )
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both lateinit fields are set here, before the routing below reads them.
        sessionState = AppRouter(this)
        navigator = ShopeeApplication.get().appComponent.navigator()
        AppManager.track(this, false)
        val intent = intent
        val data = intent.data
        // A link intent carries data; without it only the NFC branch at the end applies.
        if (data != null) {
            // These locals collect the routing result and reach the companion fields only once
            // every check below passes; redirect stays empty and httpUrl null unless a branch sets
            // them.
            var redirect = ""
            var httpUrl: String? = null

            // Any scheme beginning with acmeapp, acmeappes included, is treated as an app link,
            // whose optional al_applink_data bundle may name a different target url.
            if (data.scheme!!.startsWith("acmeapp")) {
                val appLinkData = intent.getBundleExtra("al_applink_data")
                var targetUrl: Uri? = null
                if (appLinkData != null) {
                    // The measurement bundle and broadcast are built only when a target_url string
                    // is present; otherwise targetUrl stays null and the incoming uri itself
                    // becomes the redirect.
                    val targetUrlString = appLinkData.getString("target_url")
                    if (targetUrlString != null) {
                        var url = Bundle()
                        val metaAppLinkBundle = intent.getBundleExtra("al_applink_data")
                        if (metaAppLinkBundle != null) {
                            url = Bundle()
                            // Records the short class name of the activity this intent resolves
                            // to, so the event names the entry point.
                            val unmodified = intent.resolveActivity(packageManager)
                            if (unmodified != null) {
                                url.putString(
                                    "class",
                                    unmodified.shortClassName
                                )
                            }
                            val inputUrl = intent.data
                            if (inputUrl != null) {
                                url.putString(
                                    "inputURL",
                                    inputUrl.toString()
                                )
                            }
                            val inputScheme = intent.scheme
                            if (inputScheme != null) {
                                url.putString(
                                    "inputURLScheme",
                                    inputScheme
                                )
                            }
                            // Flattens the app-link bundle into string entries. A nested bundle
                            // becomes key/subkey pairs, except that url, app_name and package
                            // under referer_app_link (any case) are renamed refererURL,
                            // refererAppName and sourceApplication. target_url becomes targetURL
                            // plus its host, and everything else keeps its key. For example,
                            // referer_app_link {url: a, foo: b} yields refererURL=a and
                            // referer_app_link/foo=b.
                            val keys = metaAppLinkBundle.keySet()
                            for (key in keys) {
                                val value = metaAppLinkBundle.get(key)
                                if (value is Bundle) {
                                    for (subkey in value.keySet()) {
                                        val `object` = value.get(subkey)
                                        val subValue = jsonString(
                                            `object`
                                        )
                                        if (key == "referer_app_link") {
                                            if (subkey.equals(
                                                    "url",
                                                    ignoreCase = true
                                                )
                                            ) {
                                                url.putString(
                                                    "refererURL",
                                                    subValue
                                                )
                                            } else if (subkey.equals(
                                                    "app_name",
                                                    ignoreCase = true
                                                )
                                            ) {
                                                url.putString(
                                                    "refererAppName",
                                                    subValue
                                                )
                                            } else if (subkey.equals(
                                                    "package",
                                                    ignoreCase = true
                                                )
                                            ) {
                                                url.putString(
                                                    "sourceApplication",
                                                    subValue
                                                )
                                            } else {
                                                url.putString("$key/$subkey", subValue)
                                            }
                                        } else {
                                            url.putString("$key/$subkey", subValue)
                                        }
                                    }
                                } else if ("target_url" == key) {
                                    val targetUrlStr = jsonString(
                                        value
                                    )
                                    // targetURLHost is the parsed host, which is null when the
                                    // value has no authority part.
                                    val appLinkTargetUrl = Uri.parse(targetUrlStr)
                                    url.putString(
                                        "targetURL",
                                        appLinkTargetUrl.toString()
                                    )
                                    url.putString(
                                        "targetURLHost",
                                        appLinkTargetUrl.host
                                    )
                                } else {
                                    val valueStr = jsonString(
                                        value
                                    )
                                    url.putString(key, valueStr)
                                }
                            }
                        } else {
                            // Fallback content for the event: the raw intent data and every extra,
                            // each converted with jsonString.
                            val inputData = intent.data
                            if (inputData != null) {
                                url.putString("intentData", inputData.toString())
                            }
                            val extras = intent.extras
                            if (extras != null) {
                                for (key in extras.keySet()) {
                                    url.putString(
                                        key,
                                        jsonString(
                                            extras[key]
                                        )
                                    )
                                }
                            }
                        }
                        val applicationContext = applicationContext

                        try {
                            // LocalBroadcastManager is looked up by reflection, so the event is
                            // sent only when that class exists at run time; a missing class, a
                            // missing method or a failing call is swallowed and routing continues
                            // unchanged.
                            val localBroadcastManagerClazz = Class.forName("androidx.localbroadcastmanager.content.LocalBroadcastManager")
                            val getInstanceMethod = localBroadcastManagerClazz.getMethod("getInstance", Context::class.java)
                            val sendBroadcastMethod = localBroadcastManagerClazz.getMethod("sendBroadcast", Intent::class.java)
                            val instance = getInstanceMethod.invoke(null, applicationContext)
                            // The event goes out under a fixed action, with the name al_nav_in and
                            // the flattened bundle as its arguments.
                            val broadcast = Intent("com.parse.bolts.measurement_event")
                            broadcast.putExtra("event_name", "al_nav_in")
                            broadcast.putExtra("event_args", url)
                            sendBroadcastMethod.invoke(instance, broadcast)
                        } catch (e: Exception) {
                        }

                        // Parsed after the broadcast, so a broadcast failure never prevents the
                        // target url from being used.
                        targetUrl = Uri.parse(targetUrlString)
                    }
                }
                if (targetUrl != null) {
                    if (targetUrl.scheme?.startsWith("acmeapp") == true) {
                        redirect = data.host + "?" + data.encodedQuery
                    } else {
                        httpUrl = targetUrl.toString()
                    }
                } else {
                    redirect = data.host + "?" + data.encodedQuery
                }
            } else {
                // Other uris are routed by their last path segment: launchapp becomes a redirect
                // with the query appended, paylah ends the activity with no forwarding at all, and
                // anything else is offered to the registered handlers.
                val lastPathSegment = data.lastPathSegment
                if (lastPathSegment != null && lastPathSegment == "launchapp") {
                    redirect = lastPathSegment + "?" + data.encodedQuery
                } else if (lastPathSegment != null && lastPathSegment == "paylah") {
                    overridePendingTransition(0, 0)
                    finish()
                    return
                } else {
                    // Null when no handler in ProxyDispatcher claims this uri, which leaves
                    // isProcessed false.
                    val handler = ProxyDispatcher.findHandler(this, data)

                    val isProcessed: Boolean
                    if (handler != null) {
                        // if the count is zero then it mean no activity has been launched thus propagate the uri handling to homeactivity instead
                        if (ShopeeApplication.get().component.lifeCycleManager.startedCount > 0) {
                            // False when the handler throws, so a failing handler falls through to
                            // the generic http handling instead of ending the activity.
                            val dispatchResult = ProxyDispatcher.dispatchToHandler(handler, this, data)
                            isProcessed = dispatchResult
                        } else {
                            // With no started activity, HomeActivity_ is launched as root instead,
                            // receiving blank companion values and the original uri so it can
                            // resolve the link itself; this counts as processed.
                            val defaultActivity = getIntent()
                            val deepLinkUrl = ""
                            ProxyActivity.httpUrl = deepLinkUrl
                            ProxyActivity.redirect = deepLinkUrl
                            // create the default home activity as root
                            val loginIntent = Intent(this, HomeActivity_::class.java)
                            loginIntent.putExtra("httpURL", ProxyActivity.httpUrl)
                            loginIntent.putExtra("redirect", ProxyActivity.redirect)
                            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            loginIntent.action = defaultActivity.action
                            loginIntent.data = data
                            addReferrerExtras(loginIntent)
                            startActivity(loginIntent)
                            isProcessed = true
                        }
                    } else {
                        isProcessed = false
                    }

                    // A handled uri ends here; overridePendingTransition(0, 0) suppresses the exit
                    // animation so the proxy stays invisible.
                    if (isProcessed) {
                        overridePendingTransition(0, 0)
                        finish()
                        return
                    }

                    // An unclaimed uri is treated as a web url for the pattern and whitelist
                    // checks.
                    httpUrl = data.toString()
                }
            }

            // Applies to both scheme branches: any path containing dlink opens the full incoming
            // uri as an in-app web page and skips every later check.
            if (data.path != null && data.path!!.contains("dlink")) {
                val url = data.toString()

                if (sessionState.isNewRouting) {
                    val message = CommonWebPageMessage.with(0)

                    navigator.navigateWithOptions(
                        this,
                        NavigationPath.ofPath(url),
                        WebRegister.GSON.toJsonTree(message)
                            .asJsonObject,
                        NavigationOptions
                            .ofMode(2)
                    )
                } else {
                    // Launch as in app web
                    val webIntent = Intent(this, WebPageActivity_::class.java)
                    webIntent.putExtra("url", url)
                    webIntent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                    // A negative request code means no result is delivered back, and the activity
                    // finishes right away in any case.
                    startActivityForResult(webIntent, -1, null)
                }

                finish()

                return
            }

            // Urls matching a known deep link pattern are opened through a view intent
            val regexHost = "https://acmeapp.example/".replace(".", "\\.").substringAfter("://")
            var hostMatched = false
            for (pattern in DeepLinkUtil.patterns) {
                val match = "https?://([A-Za-z0-9-]+\\.)*$regexHost$pattern.*"
                val regex = match.toRegex()
                if (httpUrl != null && httpUrl.matches(regex)) {
                    hostMatched = true
                    break
                }
            }

            var gplDeepLinkOpen = false
            if (hostMatched) {
                // The view intent is tried for matching urls; a thrown exception leaves
                // gplDeepLinkOpen false so the link still falls through to HomeActivity_.
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(httpUrl)
                    IntentUtil.startActivity(this, intent)
                    gplDeepLinkOpen = true
                } catch (e: Exception) {
                }
            }

            if (gplDeepLinkOpen) {
                overridePendingTransition(0, 0)
                finish()
                return
            }

            var deepLinkUrl: String? = null
            // without an http url, the uri itself is converted to a deep link url
            if (httpUrl == null) {
                deepLinkUrl = DeepLinkUtil.toDeepLinkUrl(data)
            } else {
                httpUrl?.let {
                    try {
                        val uri = Uri.parse(it)
                        val host = uri.host
                        if (host != null) {
                            if (host == "acmeapp.example" || host.endsWith(".acmeapp.example")) {
                                // own domain
                                val deepLinkQuery = uri.getQueryParameter("deep_link")
                                val rawDeepLinkUrl = Uri.decode(deepLinkQuery)
                                if (rawDeepLinkUrl != null) {
                                    val deepLinkUri = Uri.parse("acmeappes://$rawDeepLinkUrl")
                                    deepLinkUrl = DeepLinkUtil.toDeepLinkUrl(deepLinkUri)
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            if (deepLinkUrl != null) {
                val deeplinkWhitelistStore = ShopeeApplication.get().appComponent.deeplinkWhitelistStore()
                var deepLinkUri: Uri? = null
                try {
                    deepLinkUri = Uri.parse(deepLinkUrl)
                } catch (e: Exception) {
                }
                // own domains are always allowed, other hosts must match the configured whitelist (an empty one allows all)
                var isWhitelisted = false
                // A parse exception leaves deepLinkUri null, and a null host never sets
                // isWhitelisted, so such a url is rejected.
                val host = deepLinkUri?.host
                if (host != null) {
                    if (host.endsWith(".acmeapp.example") || host == "acmeapp.example") {
                        isWhitelisted = true
                    } else {
                        var whitelist: List<String> = emptyList()
                        // The configured list replaces the empty default only when ConfigHelper
                        // returns non-null.
                        val config = ConfigHelper.getConfig(deeplinkWhitelistStore.whitelist, whitelist)
                        if (config != null) {
                            whitelist = config
                        }
                        if (whitelist.isEmpty()) {
                            isWhitelisted = true
                        } else {
                            for (literal in whitelist) {
                                // Each literal is quoted and must match at the end of the host on
                                // a label boundary: partner.com accepts partner.com and
                                // shop.partner.com but not mypartner.com.
                                val hostPattern = "(^|[.])" + Pattern.quote(literal) + "$"
                                if (Regex(hostPattern).find(host, 0) != null) {
                                    isWhitelisted = true
                                    break
                                }
                            }
                        }
                    }
                }
                // A rejected deep link ends the activity without forwarding anything.
                if (!isWhitelisted) {
                    finish()
                    return
                }
            }

            // Either url failing CcmsUpdateCallback's allow check ends the activity before the
            // companion fields are touched, so they keep the previous link's values.
            if (deepLinkUrl != null && !CcmsUpdateCallback.INSTANCE.isUrlAllowed(deepLinkUrl)) {
                finish()
                return
            }

            if (httpUrl != null && !CcmsUpdateCallback.INSTANCE.isUrlAllowed(httpUrl)) {
                finish()
                return
            }

            // Written only after every check and then read back into the extras, so HomeActivity_
            // and the companion fields carry the same redirect and httpUrl.
            ProxyActivity.redirect = redirect
            ProxyActivity.httpUrl = httpUrl

            // create the default home activity as root
            val loginIntent = Intent(this, HomeActivity_::class.java)
            loginIntent.putExtra("httpURL", ProxyActivity.httpUrl)
            loginIntent.putExtra("redirect", ProxyActivity.redirect)
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Action and data come from the incoming intent, so HomeActivity_ still sees the
            // original uri; CLEAR_TOP closes any activities above an existing home instance in the
            // task.
            loginIntent.action = intent.action
            loginIntent.data = intent.data
            addReferrerExtras(loginIntent)
            startActivity(loginIntent)
            overridePendingTransition(0, 0)
            finish()

        } else {
            // Without link data only an NFC tag extra is handled: HomeActivity_ receives the fixed
            // e-money card selection url plus the tag, and SINGLE_TOP with CLEAR_TOP lets a
            // running top home instance receive it through onNewIntent instead of being recreated.
            val parcelableExtra = intent.getParcelableExtra<Parcelable>(NfcAdapter.EXTRA_TAG)
            if (parcelableExtra is Tag) {
                val loginIntent = Intent(this, HomeActivity_::class.java)
                loginIntent.putExtra(
                    "httpURL",
                    "https://acmeapp.example/produk-digital/m/emoney/select-card"
                )
                loginIntent.putExtra(
                    NfcAdapter.EXTRA_TAG,
                    parcelableExtra
                )
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(loginIntent)
                overridePendingTransition(0, 0)
                finish()
            }
        }
    }
}

/**
 * A value of the app-link data as the measurement event carries it: JSON text for JSON values,
 * collections and maps, the value's own text otherwise; null stays null.
 */
private fun jsonString(value: Any?): String? {
    if (value == null) return null
    // JSON values are already text, so they skip the conversion below.
    if (value is org.json.JSONObject || value is org.json.JSONArray) return value.toString()
    return try {
        when (value) {
            is Collection<*> -> org.json.JSONArray(value).toString()
            is Map<*, *> -> org.json.JSONObject(value).toString()
            else -> value.toString()
        }
    } catch (e: Exception) {
        // A conversion failure yields null, the same as a null input, so one bad value never stops
        // the bundle from being built.
        null
    }
}
