/*
 * Decides how URLs met in a WebView are opened, and launches the SMS and phone apps.
 * handleUrlWithOptions tries, in order: external URLs, Singpass QR login links, a set of app-only
 * payment schemes, then intent: URLs. It returns true when it has taken the URL, so the WebView
 * should not load it, and false to let the WebView load it. openSms and openDialer show one
 * "function unavailable" dialog when no app can take the request. The volatile flags block a
 * second dialog until that one is dismissed.
 */
package com.dalveren.app.util.deeplink

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.WebView
import androidx.core.net.toUri
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.ui.dialog.DialogCancelListener
import com.dalveren.app.ui.dialog.DialogListener
import com.dalveren.app.ui.webview.WebPageActivity_
import com.dalveren.app.util.DeepLinkUtil
import com.dalveren.es.R
import java.net.URISyntaxException
import java.util.Locale

object DeepLinkHandler {
    /**
     * Set by openDialer when its failure dialog is shown. It is cleared by dialListener.onNegative
     * or by DialogCancelCallback.cancelDialDialog.
     */
    @Volatile
    private var dialDialogShown = false

    /**
     * The same guard as dialDialogShown, for the SMS failure dialog.
     */
    @Volatile
    private var smsDialogShown = false

    private val dialListener = object : DialogListener {
        override fun onPositive() {
        }

        override fun onNegative() {
            dialDialogShown = false
        }
    }

    private val smsListener = object : DialogListener {
        override fun onPositive() {
        }

        override fun onNegative() {
            smsDialogShown = false
        }
    }

    /**
     * Calls handleUrlWithOptions with prv false, so Singpass fallback pages load in the given
     * WebView.
     */
    @JvmStatic
    fun handleUrl(webView: WebView, url: String?): Boolean {
        return handleUrlWithOptions(webView, false, url)
    }

    @JvmStatic
    fun handleUrlWithOptions(webView: WebView, prv: Boolean, url: String?): Boolean {
        // Null, empty or whitespace-only URLs are left for the WebView to load.
        if (url.isNullOrBlank()) {
            return false
        }
        try {
            // External URLs are checked before any scheme rule below. They go to whatever activity
            // handles ACTION_VIEW.
            if (DeepLinkUtil.isExternalUrl(url)) {
                val context = webView.context
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(url.toUri())
                context.startActivity(intent)
                return true
            }
            val uri = url.toUri()

            if (isSingpassQrLoginUri(uri)) {
                openSingpassUri(
                    webView,
                    prv,
                    uri,
                )
                return true
            } else {
                val needOpenInApp =
                    "kbank.kplus".equals(uri.scheme, true) || (
                        "bkebankid".equals(uri.scheme, true) &&
                            "app".equals(uri.host, true)
                        ) || "dbspaylah".equals(uri.scheme, true)

                if (needOpenInApp || isKtbNextLink(uri)) {
                    val context = webView.context
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setData(url.toUri())
                    context.startActivity(intent)
                    return true
                } else if (("bualuangmbanking".equals(uri.scheme, true) && "mbanking.payment".equals(uri.host, true)) &&
                    uri.queryParameterNames
                        .contains("paymentRequestId")
                ) {
                    // This scheme needs the host mbanking.payment and a paymentRequestId query
                    // parameter, and it is launched for a result. If the WebView's context is not
                    // an Activity, the cast throws and the catch makes the call return true.
                    val context = webView.context
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setData(url.toUri())
                    (context as Activity).startActivityForResult(intent, 53662)
                    return true
                }
                // If every fallback in openIntentFallback fails, the intent: URL is reported as
                // not handled.
                if (url.startsWith("intent:")) {
                    val context = webView.context
                    if (openIntentFallback(webView, context, url)) {
                        return true
                    }
                }
                return false
            }
        } catch (e: Exception) {
        }
        // Reached only when a step above throws. The exception is swallowed and the URL is
        // reported as handled, so the WebView does not load it.
        return true
    }

    /**
     * Checks whether a market: link to this app's own package can be opened. It needs both a
     * resolved activity and at least one default-category match.
     */
    @JvmStatic
    fun isPlayStoreAvailable(): Boolean {
        val uri = ("market://details?id=" + ShopeeApplication.get().packageName).toUri()
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val packageManager = ShopeeApplication.get().packageManager
        val resolveInfo = intent.resolveActivity(packageManager)
        val activities =
            packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return resolveInfo != null && activities.isNotEmpty()
    }

    /**
     * Synchronized, so two callers cannot interleave the check and set of smsDialogShown. Any
     * Throwable from startActivity, such as when no SMS app exists, counts as a failure.
     */
    @JvmStatic
    @Synchronized
    fun openSms(activity: Activity, phoneNumber: String) {
        var success = false
        try {
            val uri = "smsto:$phoneNumber".toUri()
            val intent = Intent(Intent.ACTION_SENDTO).setData(uri)
            activity.startActivity(intent)
            success = true
        } catch (ignored: Throwable) {
        }
        // The dialog appears only if the launch failed and no SMS failure dialog is already up.
        if (!success && !smsDialogShown) {
            DialogUtils.createConfirmDialog(
                activity,
                activity.getString(R.string.sp_function_unavailable_title),
                activity.getString(R.string.sp_function_unavailable_message),
                null,
                activity.getString(R.string.sp_label_ok),
                smsListener,
                DialogCancelCallback.cancelSmsDialog,
            )
            smsDialogShown = true
        }
    }

    /**
     * Works like openSms, but uses ACTION_DIAL, the dial flag and the dial listeners.
     */
    @JvmStatic
    @Synchronized
    fun openDialer(activity: Activity, uri: Uri?) {
        var success = false
        try {
            val intent = Intent(Intent.ACTION_DIAL).setData(uri)
            activity.startActivity(intent)
            success = true
        } catch (ignored: Throwable) {
        }
        if (!success && !dialDialogShown) {
            DialogUtils.createConfirmDialog(
                activity,
                activity.getString(R.string.sp_function_unavailable_title),
                activity.getString(R.string.sp_function_unavailable_message),
                null,
                activity.getString(R.string.sp_label_ok),
                dialListener,
                DialogCancelCallback.cancelDialDialog,
            )
            dialDialogShown = true
        }
    }

    @JvmStatic
    fun callPhone(activity: Activity, phoneNumber: String) {
        var phone = phoneNumber
        // For example, 6512345678 becomes tel:+6512345678, while a number that already starts with
        // + is kept as it is.
        if (!phone.startsWith("+")) phone = "+$phone"
        val uri = "tel:$phone".toUri()
        openDialer(activity, uri)
    }

    /**
     * Opens a Singpass QR login URI in the Singpass app where it can. Every path that does not
     * return, including one that throws, ends at the fixed QR login web page.
     */
    fun openSingpassUri(view: WebView, prv: Boolean, uri: Uri) {
        val context = view.context
        try {
            val packageManager = context.packageManager
            // For intent: URIs, the parsed intent is marked browsable and its component and
            // selector are cleared. It can then resolve only as an implicit intent, not to a
            // target named in the URI.
            if ("intent".equals(uri.scheme, true)) {
                val intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.setSelector(null)
                if (packageManager.resolveActivity(
                        intent,
                        0,
                    ) != null
                ) {
                    context.startActivity(intent)
                    return
                } else {
                    // No activity handles the intent, so the browser_fallback_url extra is used,
                    // but only when its scheme is http or https; any other scheme falls through to
                    // the default page.
                    val url = intent.getStringExtra("browser_fallback_url")
                    val fallbackScheme = url?.toUri()?.scheme
                    if (url != null && ("http".equals(fallbackScheme, true) || "https".equals(fallbackScheme, true))) {
                        openUrl(view, prv, url)
                        return
                    }
                }
            } else if ("https".equals(uri.scheme, true)) {
                // An https link goes to the app only when the package sg.ndi.sp is among the
                // resolved handlers. Setting the package then limits delivery to that app.
                val intent = Intent(Intent.ACTION_VIEW, uri)
                val activities =
                    if (packageManager.resolveActivity(intent, 0) != null) {
                        packageManager.queryIntentActivities(intent, 0)
                    } else {
                        null
                    }
                if (activities != null &&
                    activities.any {
                        "sg.ndi.sp".equals(
                            it.activityInfo.packageName,
                            true,
                        )
                    }
                ) {
                    intent.setPackage("sg.ndi.sp")
                    context.startActivity(intent)
                    return
                }
            }
        } catch (e: Exception) {
            AppLogger.d(e)
        }

        openUrl(view, prv, "https://singpassmobile.sg/qrlogin")
    }

    fun isKtbNextLink(uri: Uri): Boolean {
        // the build's country ("ES") compared with Thailand
        val isTH = "ES" == "TH"
        val ktbNextScheme =
            listOf("ktbnext").contains(uri.scheme?.lowercase(Locale.ROOT))
        val ktbNextHost = "next.co.th" == uri.host?.lowercase(Locale.ROOT)
        return isTH && ktbNextScheme && ktbNextHost
    }

    /**
     * The scheme is compared case-insensitively, but the host must equal a listed host exactly,
     * and the path only has to contain qrlogin. For example, https with host app.singpass.gov.sg
     * and path /qrlogin/x gives true; the same link with scheme http gives false.
     */
    fun isSingpassQrLoginUri(uri: Uri): Boolean {
        val linkPostfix = "qrlogin"
        val singpassHosts = listOf(
            "singpassmobile.sg",
            "www.singpassmobile.sg",
            "app.singpass.gov.sg",
            "www.app.singpass.gov.sg",
        )
        if ("intent".equals(uri.scheme, true) || "https".equals(uri.scheme, true)) {
            if (singpassHosts.any { singpassHost ->
                    singpassHost == uri.host
                } &&
                uri.path != null &&
                uri.path!!.contains(linkPostfix)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * With prv, the URL opens in a new WebPageActivity_ through the url extra. From an Activity it
     * is started with request code -1; a negative code returns no result. Without prv, the given
     * WebView loads the URL.
     */
    fun openUrl(view: WebView, prv: Boolean, url: String) {
        if (prv) {
            val context = view.context
            val intent = Intent(context, WebPageActivity_::class.java)
            intent.putExtra("url", url)
            if (context is Activity) {
                context.startActivityForResult(intent, -1)
            } else {
                context.startActivity(intent)
            }
        } else {
            view.loadUrl(url)
        }
    }

    /**
     * Tries three steps in order: launch the parsed intent, load its http or https
     * browser_fallback_url in the WebView, or open the market page for the intent's package. The
     * first step that succeeds returns true. A URL that does not parse returns false at once.
     */
    fun openIntentFallback(view: WebView, context: Context, url: String?): Boolean {
        val intent: Intent
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        } catch (e: URISyntaxException) {
            e.message
            return false
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.setSelector(null)
        var success = false
        // Only ActivityNotFoundException is caught here. Other exceptions reach the caller; in
        // handleUrlWithOptions they make the call return true.
        try {
            context.startActivity(intent)
            success = true
        } catch (e: ActivityNotFoundException) {
        }
        if (success) {
            return true
        }
        // A missing extra fails the !! and a non-web scheme fails require. runCatching turns both
        // into a failure, so the next step runs.
        success = kotlin.runCatching {
            val fallbackUrl = intent.getStringExtra("browser_fallback_url")!!
            val fallbackScheme = fallbackUrl.toUri().scheme
            require("http".equals(fallbackScheme, true) || "https".equals(fallbackScheme, true))
            view.loadUrl(fallbackUrl)
        }.isSuccess
        if (success) {
            return true
        }
        val packageName = intent.`package`
        if (packageName != null) {
            success = kotlin.runCatching {
                val uri = ("market://details?id=$packageName").toUri()
                val marketIntent = Intent(Intent.ACTION_VIEW).setData(uri)
                context.startActivity(marketIntent)
            }.isSuccess
            if (success) {
                return true
            }
        }
        return false
    }

    /**
     * Each instance clears one dialog flag: value 0 clears the dial flag and any other value
     * clears the SMS flag. The constructor is private, so only the two shared instances below
     * exist.
     */
    private class DialogCancelCallback private constructor(private val value: Int) :
        DialogCancelListener {
        override fun onCancel() {
            if (value == 0) {
                dialDialogShown = false
            } else {
                smsDialogShown = false
            }
        }

        companion object {
            val cancelDialDialog = DialogCancelCallback(0)
            val cancelSmsDialog = DialogCancelCallback(1)
        }
    }
}
