package com.dalveren.app.ui.auth2.ivs

import android.os.Bundle
import android.widget.ProgressBar
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.app.manager.NetworkRequestManager
import com.dalveren.app.network.request.login.IvsLoginRequest
import com.dalveren.app.ui.base.BaseActivity2

/**
 * Finishes a login that passed identity verification (IVS) elsewhere: it logs in with the flow
 * number and the token the verification gave ("ivsFlowNo", "ivsToken", "loginMethod") and shows a
 * progress bar meanwhile. A successful login closes it with the other sign-in screens; a failed
 * one closes it at once.
 */
class IvsLoginProxyActivity_ : BaseActivity2() {

    private val loginFailListener = object : EventBusListener {
        override fun onEvent(message: EventBusMessage) {
            finish()
        }
    }

    override fun isAuthScreen(): Boolean = true

    override fun initContentView(savedInstanceState: Bundle?) {
        setContentLayout(ProgressBar(this))
        EventBus.register("LOGIN_FAIL", loginFailListener, EventBus.Bus.NETWORK_BUS)
        if (savedInstanceState == null) {
            val request = IvsLoginRequest()
            request.ivsFlowNo = intent.getStringExtra("ivsFlowNo") ?: ""
            request.ivsSignature = intent.getStringExtra("ivsToken") ?: ""
            request.ivsMethod = intent.getIntExtra("loginMethod", 0)
            NetworkRequestManager.getInstance().putRequest(request)
            request.send()
        }
    }

    override fun onDestroy() {
        EventBus.unregister("LOGIN_FAIL", loginFailListener, EventBus.Bus.NETWORK_BUS)
        super.onDestroy()
    }
}
