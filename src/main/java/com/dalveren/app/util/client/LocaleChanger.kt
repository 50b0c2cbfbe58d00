/*
 * Applies a language change in one of two ways, chosen by account type: business accounts get a
 * language cookie synced to the cookie store and an optional full app restart, while other
 * accounts, only when restart is set, get the home screen reopened at its settings redirect.
 */
package com.dalveren.app.util.client

import android.content.Intent
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.thread.ThreadHelper
import com.dalveren.app.application.IntentRunnable
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.cookiesmanager.CookieFacade

object LocaleChanger {
    fun applyLocale(
        localeTag: String,
        restart: Boolean
    ) {
        if (AppClientInfo.isToBAccount()) {
            AppLogger.log("language=$localeTag")
            CookieFacade.setCookie(
                ".acme.example",
                "language=$localeTag ;"
            )
            CookieFacade.syncCookies()
            if (restart) {
                ShopeeApplication.restartApp(false, null, null, null)
            }
        } else {
            // With restart false, nothing happens for non-business accounts.
            if (restart) {
                val intent = Intent(ShopeeApplication.get(), HomeActivity_::class.java)
                intent.putExtra("redirect", "setting")
                intent.putExtra("resetLocale", true)
                intent.putExtra("tabId", if (AppClientInfo.isToBAccount()) "home" else "me")
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // The home activity starts 1500 ms later from the helper's handler; CLEAR_TOP
                // finishes any activities above an existing home instance.
                ThreadHelper.getInstance().handler.postDelayed(IntentRunnable(intent), 1500)
            }
        }
    }
}
