package com.dalveren.app.ui.home.native_home.configs

/**
 * Reads the native home's config again (posted by [ConfigEventHandler] on a feature toggle or
 * CCMS update).
 */
object ConfigReloadTask : Runnable {
    override fun run() {
        NativeHomeConfigs.instance.reload()
    }
}
