package com.dalveren.app.util.redirect

import android.net.Uri
import android.util.Base64
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.ui.home.tabcontroller.TabViewManager
import com.dalveren.app.util.AppRouter
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.Navigator2
import com.google.gson.JsonParser

/**
 * Carries out a home redirect in the home screen, with the app's navigators: a redirect whose
 * query names an app link ("home?apprl=n%2FBLOCKED_USERS", "sns?apprl=…") opens that route's
 * screen, "home?navRoute=…" (Base64 JSON) the web page its "currentPageUrl" names, "chat" the chat
 * list, "action?catid=…" the action box of that category, and a tab's page code ("me",
 * "me?meTab=posts", "notifications", "home") selects that tab. Anything else leaves home as it is.
 */
class RedirectHandler(private val appNavigator: AppRouter, private val navigator: Navigator2) {

    /** Whether the redirect named something that was opened or selected. */
    fun redirect(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val activity = appNavigator.activity
        val uri = Uri.parse(path)
        val name = path.substringBefore('?')
        val apprl = uri.getQueryParameter("apprl")
        val navRoute = uri.getQueryParameter("navRoute")
        when {
            !apprl.isNullOrEmpty() -> navigator.navigateTo(activity, NavigationPath.ofPath(apprl))
            !navRoute.isNullOrEmpty() -> appNavigator.openWebPage(JsonParser.parseString(
                String(Base64.decode(navRoute, Base64.DEFAULT))).asJsonObject.get("currentPageUrl").asString)
            name == "chat" -> appNavigator.openChatListRoute()
            name == "action" -> appNavigator.openActionBox(uri.getQueryParameter("catid")?.toIntOrNull() ?: 0)
            else -> {
                val tabId = TabViewManager.resolveTabId(name.uppercase())
                val homeView = (activity as? HomeActivity)?.view
                if (homeView == null || (tabId == "home" && name != "home")) return false
                homeView.setSelectTab(tabId)
            }
        }
        return true
    }
}
