/*
 * Process-wide holder of cookie-consent state. It applies server cookie settings to AppManager and
 * polls on the main looper via CookieTask, as cookieAccepted decides. It shows a new consent sheet
 * only when none is known to be showing. The sheet and its view are held through weak references,
 * so the manager keeps neither alive.
 */
package com.dalveren.app.ui.cookie

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.domain.interactor.cookie.GetCookiesInteractor
import com.dalveren.app.manager.AppManager
import com.dalveren.app.react.ReactActivity
import com.dalveren.cookiesmanager.remote.response.CookieSetting
import com.dalveren.es.R
import java.lang.ref.WeakReference

object CookieDialogManager {
    val handler = Handler(Looper.getMainLooper())
    val checkRunnable = CookieTask.dismissTask
    val refreshRunnable = CookieTask.retryTask
    @JvmField
    var cookieAccepted: Boolean? = null
    @JvmField
    var updateInteractor: GetCookiesInteractor? = null
    private var bottomSheetRef: WeakReference<BottomSheetDialog>? = null
    private var sheetViewRef: WeakReference<CookieView>? = null

    @JvmField
    val eventSubscriber: EventBusHandle = CookiePrefsSubscriber(this)

    /**
     * Category 1 sets marketing and category 3 sets analytics, each enabled only when status is 1.
     * Category 4 is applied after the loop and overrides both: for [cat 1 status 1, cat 4 status
     * 0], marketing is enabled first, then both end up disabled. The last category-4 entry wins,
     * and a null list changes nothing.
     */
    @JvmStatic
    fun applyCookiePrefs(context: Context, cookies: List<CookieSetting>?) {
        var togglePref: Boolean? = null
        cookies?.forEach { cookie ->
            when (cookie.category) {
                1 -> AppManager.setMarketingCookieEnabled(context, (cookie.status == 1))
                3 -> AppManager.setAnalyticsCookieEnabled(context, (cookie.status == 1))
                4 -> togglePref = cookie.status == 1
            }
        }
        togglePref?.let {
            AppManager.setAnalyticsCookieEnabled(context, it)
            AppManager.setMarketingCookieEnabled(context, it)
        }
    }

    /**
     * Both tasks are cleared first, so at most one of each is queued. Null posts retryTask in 10
     * s, which calls back here, so it polls every 10 s. True posts dismissTask in 2 s to run
     * updateInteractor. False stops polling.
     */
    fun scheduleCheck() {
        handler.apply {
            removeCallbacks(refreshRunnable)
            removeCallbacks(checkRunnable)
            when (cookieAccepted) {
                null -> postDelayed(refreshRunnable, 10 * 1000L)
                true -> postDelayed(checkRunnable, 2 * 1000L)
                false -> Unit
            }
        }
    }

    /** Closes the consent sheet if one is showing, through its view as the sheet's answers do. */
    fun hide() {
        sheetViewRef?.get()?.dismissBottomSheet()
    }

    val isBottomSheetShowing: Boolean
        get() = bottomSheetRef?.get()?.isShowing == true

    @Synchronized
    fun showCookieDialog() {
        if (!isBottomSheetShowing) {
            val activity = ShopeeApplication.get().component.activityTracker().currentActivity ?: return
            // The fixed route must contain the module name (case-sensitive), not the reverse. Any
            // module name that forms part of that route counts as the settings page.
            val isOnCookieSettingPage =
                activity is ReactActivity && "/rn/@shopee-rn/gdpr-cookie-setting/COOKIE_SETTING".contains(
                    activity.moduleName,
                    false
                )

            if (!isOnCookieSettingPage) {
                val cookieDialog = CookieBottomSheetView(activity)
                cookieDialog.onFinishInflate()
                val bottomSheet = BottomSheetDialog(activity, R.style.StyleDialog).apply {
                    setOnShowListener(BottomSheetShowListener(this))
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                    setContentView(cookieDialog)
                    show()
                }

                cookieDialog.bottomSheet = bottomSheet
                bottomSheetRef = WeakReference(bottomSheet)
                sheetViewRef = WeakReference(cookieDialog)
            }
        }
    }
}
