package com.dalveren.app.manager

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.ixtefen.android.appkit.logging.AppLogger
import java.net.CookieHandler
import java.net.CookiePolicy
import java.util.UUID

/**
 * The app's analytics and cookie consent: the user's marketing and analytics cookie choices (kept
 * in preferences), the app instance id events carry, and the events themselves. Events are
 * written to the app log, and only while the user allows analytics cookies.
 */
object AppManager {
    private const val PREFS = "app_manager"
    private const val KEY_MARKETING = "marketing_cookie_enabled"
    private const val KEY_ANALYTICS = "analytics_cookie_enabled"
    private const val KEY_INSTANCE_ID = "instance_id"

    private var appContext: Context? = null

    @JvmStatic
    val instance: AppManager
        get() = this

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun setMarketingCookieEnabled(context: Context, enabled: Boolean) {
        appContext = context.applicationContext
        prefs(context).edit().putBoolean(KEY_MARKETING, enabled).apply()
    }

    @JvmStatic
    fun setAnalyticsCookieEnabled(context: Context, enabled: Boolean) {
        appContext = context.applicationContext
        prefs(context).edit().putBoolean(KEY_ANALYTICS, enabled).apply()
    }

    @JvmStatic
    fun isMarketingCookieEnabled(context: Context): Boolean = prefs(context).getBoolean(KEY_MARKETING, true)

    @JvmStatic
    fun isAnalyticsCookieEnabled(context: Context): Boolean = prefs(context).getBoolean(KEY_ANALYTICS, true)

    /** This installation's id, made on first use and kept. */
    fun getInstanceId(): String {
        val context = appContext ?: return ""
        val prefs = prefs(context)
        return prefs.getString(KEY_INSTANCE_ID, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY_INSTANCE_ID, it).apply()
        }
    }

    fun logEvent(context: Context, name: String, params: Bundle?) {
        appContext = context.applicationContext
        if (!isAnalyticsCookieEnabled(context)) return
        AppLogger.d("analytics event %s %s", name, params?.keySet()?.joinToString { "$it=${params.get(it)}" } ?: "")
    }

    /** Counts an app open from the given screen (a deep link opening the app, say). */
    @JvmStatic
    fun track(activity: Activity, fromBackground: Boolean) {
        logEvent(activity, "app_open", Bundle().apply {
            putString("screen", activity.javaClass.simpleName)
            putBoolean("from_background", fromBackground)
        })
    }

    /**
     * Shares the app's HTTP cookies process-wide (the default cookie handler), unless React pages
     * keep theirs apart.
     */
    @JvmStatic
    fun initCookies(context: Context, shared: Boolean) {
        appContext = context.applicationContext
        if (shared && CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(java.net.CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER))
        }
    }

    /** Lets web pages keep cookies, and share them with the app's requests unless isolated. */
    @JvmStatic
    fun initWebViewCookies(context: Context, shared: Boolean) {
        appContext = context.applicationContext
        try {
            val cookieManager = android.webkit.CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            if (!shared) {
                cookieManager.flush()
            }
        } catch (e: Exception) {
            // no web view on this device
            AppLogger.logException(e)
        }
    }
}
