package com.dalveren.app.ui.setting.ForbiddenZone.view

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.manager.ToastManager

internal class HmsTokenRunnable(val presenter: ForbiddenZoneView) : Runnable {
    override fun run() {
        val token = AppUtil.getHmsPushToken()
        // A missing, empty or blank token is refused; only a non-blank token is logged and copied.
        if (token.isNullOrBlank()) {
            ToastManager.instance.showToastInternal("Can't request HMS Push Token!", null)
        } else {
            AppLogger.log("HMS Push Token: $token")
            presenter.copyToClipboard(token)
        }
    }
}
