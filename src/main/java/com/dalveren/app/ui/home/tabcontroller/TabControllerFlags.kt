/*
 * Reads feature toggles once from the application's toggle manager into fixed booleans, and adds a
 * JSON extras object that marks a tab. Everything is computed on first access of the object, so
 * the app component must already exist by then.
 */
package com.dalveren.app.ui.home.tabcontroller

import android.os.Build
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication

object TabControllerFlags {
    val configStore = ShopeeApplication.get().component.featureToggleManager()

    /**
     * The two literals differ, so the left operand is true and the toggle lookups are
     * short-circuited.
     */
    val isLocaleGated: Boolean = !("ES" == "BR") ||
            (configStore.isToggleOnOrDefault("171b882559c4adbb8cfcf1a83e9a9af8e4eeeaea16058beceb4ef451a71ca865", null) &&
                    configStore.isToggleOnOrDefault("a244296a2ca9d8d1ad180653e1418cd1ace7f5e1de1088371fae4b7a87417f28", null))

    // Enabled only on non-x86 devices with the toggle on
    val isX86Device: Boolean = run {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                "x86" == Build.CPU_ABI
            } else Build.SUPPORTED_ABIS?.get(0).let {
                it == "x86_64" || it == "x86"
            }
        } catch (e: Exception) {
            // An unreadable ABI list counts as non-x86, leaving the toggle to decide. This
            // includes an empty one, where get(0) throws.
            AppLogger.d(e)
            false
        }
    }.let { isX86Device ->
        return@let !isX86Device && configStore.isToggleOnOrDefault("f46cb33d2d42f666452112455b2e572ae848e72ad0fd7a3e7d1e1449342996b2", null)
    }

    val isRemoteFlagOn: Boolean = configStore.isToggleOnOrDefault("501cd6cb712d165ff348b34f66e240e788f293c36a9a487d77d233007e6f65ef", null)

    val defaultTabExtras = JsonObject().apply {
        addProperty("is_tab", true)
    }
}
