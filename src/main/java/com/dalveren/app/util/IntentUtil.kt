package com.dalveren.app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.util.Linkify
import android.view.WindowManager
import android.widget.TextView
import com.dalveren.app.application.ShopeeApplication
import com.google.gson.JsonObject
import com.ixtefen.android.appkit.logging.AppLogger
import java.net.URLEncoder

/**
 * Starts screens and reads or writes the small texts intents carry.
 */
object IntentUtil {

    @JvmStatic
    fun startActivity(context: Context, intent: Intent) {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /** Starts the screen for a result; a secure start keeps the caller's window from screenshots. */
    @JvmStatic
    fun startActivityForResult(activity: Activity, intent: Intent, requestCode: Int, secure: Boolean) {
        if (secure) {
            activity.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            AppLogger.e(e)
        }
    }

    /** The query ("a=1&b=2") as a JSON object of strings, in its text form. */
    @JvmStatic
    fun queryToJson(query: String?): String {
        val json = JsonObject()
        for ((name, value) in UrlParamUtil.parseQuery(query)) {
            json.addProperty(name, value)
        }
        return json.toString()
    }

    @JvmStatic
    fun toJsonString(json: JsonObject): String = json.toString()

    @JvmStatic
    fun encodeParam(value: String?): String = URLEncoder.encode(value ?: "", "UTF-8")

    @JvmStatic
    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    @JvmStatic
    fun copyToClipboard(label: String, text: String) {
        val clipboard = ShopeeApplication.application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        clipboard?.setPrimaryClip(ClipData.newPlainText(label, text))
    }

    /**
     * Makes the web links in the view's text clickable (none when the text was censored by the
     * whitelist) and returns the first one, or null.
     */
    @JvmStatic
    fun linkify(textView: TextView, textLimit: Int, whitelistCensored: Boolean): String? {
        if (whitelistCensored || textView.text.isNullOrEmpty()) {
            return null
        }
        if (textLimit > 0 && textView.text.length > textLimit) {
            return null
        }
        Linkify.addLinks(textView, Linkify.WEB_URLS)
        val urls = textView.urls
        return if (urls.isNotEmpty()) urls[0].url else null
    }
}
