/*
 * Opens the in-app simple web page screen, passing the URL and title as JSON data through the
 * navigator.
 */
package com.dalveren.android.pluginchat.helper

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.android.pluginchat.wrapper.NavigatorWrapper
import com.dalveren.navigator.NavigationPath

class WebPageLauncher(
    val activity: Activity,
    val navigatorWrapper: NavigatorWrapper
) {
    fun openWebPage(url: String, title: String?) {
        val path = NavigationPath.ofPath("n/SIMPLE_WEB_PAGE")
        val data = JsonObject()
        data.addProperty("url", url)
        data.addProperty("title", title)
        // Nothing happens when the wrapper has no navigator, and a null title is sent as JSON
        // null.
        navigatorWrapper.navigator?.navigateWithData(activity, path, data)
    }
}
