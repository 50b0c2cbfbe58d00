package com.dalveren.app.ui.home.native_home.configs

import com.dalveren.app.application.ShopeeApplication

/**
 * Whether the native home page is on: its remote toggle, on when the toggle has no value.
 */
class NativeHomeConfigs {

    companion object {
        @JvmField
        val instance = NativeHomeConfigs()
    }

    fun isEnabled(): Boolean =
        ShopeeApplication.get().appUserComponent.featureToggleManager
            .isToggleOnOrDefault("f95bdcecfa2a147259350bd398538e19e2fc52599dcc4ced5c3a38162b36549b", true)
}
