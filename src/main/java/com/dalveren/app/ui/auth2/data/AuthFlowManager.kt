/*
 * Holds process-wide sign-up flow state in mutable singleton fields and turns it into a
 * WalletLauncher on demand. Each entry point builds a SignUpConfig, falling back to one made from
 * flowActive and SignUpConfigDefaults when cachedConfig is null. It then picks
 * ConfiguredWalletLauncher when the config's useConfiguredFlow is true, otherwise
 * DefaultWalletLauncher.
 */
package com.dalveren.app.ui.auth2.data

import android.app.Activity
import com.dalveren.app.ui.auth2.signup2.config.SignUpConfig
import com.dalveren.app.ui.auth2.signup2.config.SignUpConfigDefaults
import com.dalveren.app.ui.wallet.ConfiguredWalletLauncher
import com.dalveren.app.ui.wallet.DefaultWalletLauncher
import com.dalveren.app.ui.wallet.WalletLauncher
import com.dalveren.navigator.Navigator2

object AuthFlowManager {
    var cachedFlag: Boolean? = false
    var pendingFlag: Boolean = false
    private var flowActive: Boolean = false
    private var sourceTag: String = ""
    var cachedConfig: SignUpConfig? = null

    object FlowStateAccessor {
        fun resolveFlow(): WalletLauncher {
            // A config stored through setConfig wins over the live flowActive value.
            val config = cachedConfig ?: SignUpConfig(flowActive, SignUpConfigDefaults.defaultEnabled, SignUpConfigDefaults.defaultPending)
            return if (config.useConfiguredFlow) {
                ConfiguredWalletLauncher(cachedFlag, config)
            } else {
                DefaultWalletLauncher(pendingFlag, cachedFlag)
            }
        }

        fun setSourceTag(tag: String) {
            sourceTag = tag
        }
    }

    fun setConfig(config: SignUpConfig?) {
        cachedConfig = config
    }

    fun setFlowActive(active: Boolean) {
        flowActive = active
    }

    fun startFlow(activity: Activity, navigator: Navigator2) {
        if (!flowActive) return
        // flowActive and cachedConfig are cleared before launching, so a second call returns early
        // until setFlowActive(true) or refreshFlow sets the flag again.
        flowActive = false
        cachedConfig = null

        // Built with false rather than from cachedConfig, which was just cleared, so the launcher
        // choice here does not depend on any earlier setConfig.
        val config = SignUpConfig(false, SignUpConfigDefaults.defaultEnabled, SignUpConfigDefaults.defaultPending)
        val launcher: WalletLauncher = if (config.useConfiguredFlow) {
            ConfiguredWalletLauncher(cachedFlag, config)
        } else {
            DefaultWalletLauncher(pendingFlag, cachedFlag)
        }
        launcher.startFlow(activity, navigator)
    }

    fun refreshFlow() {
        val config = cachedConfig ?: SignUpConfig(flowActive, SignUpConfigDefaults.defaultEnabled, SignUpConfigDefaults.defaultPending)
        val launcher: WalletLauncher = if (config.useConfiguredFlow) {
            ConfiguredWalletLauncher(cachedFlag, config)
        } else {
            DefaultWalletLauncher(pendingFlag, cachedFlag)
        }
        // The launcher received the flag values before they are reset below, so it computes with
        // the old cachedFlag and pendingFlag; the reset affects only later launchers.
        flowActive = launcher.computeFlowActive()
        cachedFlag = false
        pendingFlag = false
    }
}
