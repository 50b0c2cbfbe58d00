package com.dalveren.app.ui.wallet

import com.dalveren.app.ui.auth2.signup2.config.SignUpConfig

/**
 * Follows a sign-up config: active when the config offers activation and the user asked for it,
 * in the config or earlier ([cachedFlag]).
 */
class ConfiguredWalletLauncher(private val cachedFlag: Boolean?, private val config: SignUpConfig) : WalletLauncher {
    override fun computeFlowActive(): Boolean = config.enabled && (config.pending || cachedFlag == true)
}
