package com.dalveren.app.ui.home.native_home.configs

import android.os.Handler
import android.os.Looper
import com.dalveren.app.application.ShopeeApplication

/**
 * Whether the native home page is on: its remote toggle (on when it has no value), unless a crash
 * while it ran turned it off ("enable_native_home_page" in the "native_home_page" prefs). Read on
 * first use and again on each feature toggle or CCMS update ([ConfigEventHandler]).
 */
class NativeHomeConfigs {

    companion object {
        /** Where the config's reloads run. */
        @JvmField
        val handler = Handler(Looper.getMainLooper())

        @JvmField
        val instance = NativeHomeConfigs()

        /**
         * Whether the flash sale row takes mega sale items (the home request asks for them, and
         * their cards show the mega sale label): the toggle "native_home_mega_sale", off when unset.
         */
        @JvmStatic
        fun isMegaSaleEnabled(): Boolean =
            ShopeeApplication.get().appUserComponent.featureToggleManager.isToggleOnOrDefault("native_home_mega_sale", false)
    }

    @Volatile
    private var enabled: Boolean? = null

    init {
        ConfigEventHandler(this).register()
    }

    fun isEnabled(): Boolean = enabled ?: read().also { enabled = it }

    fun reload() {
        enabled = read()
    }

    private fun read(): Boolean =
        ShopeeApplication.getSharedPrefs("native_home_page").getBoolean("enable_native_home_page", true) &&
            ShopeeApplication.get().appUserComponent.featureToggleManager
            .isToggleOnOrDefault("f95bdcecfa2a147259350bd398538e19e2fc52599dcc4ced5c3a38162b36549b", true)
}
