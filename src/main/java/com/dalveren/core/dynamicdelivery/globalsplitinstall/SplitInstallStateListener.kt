package com.dalveren.core.dynamicdelivery.globalsplitinstall

/**
 * Told every state change of the install sessions.
 */
interface SplitInstallStateListener {
    fun onStateUpdate(state: SplitInstallSessionInfo)
}
