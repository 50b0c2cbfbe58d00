package com.dalveren.app.ui.auth2.login

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.NetworkRequestManager
import com.dalveren.app.network.BBRequestId
import com.dalveren.app.network.processors.data.AuthResultData
import com.dalveren.app.network.request.login.BaseLoginRequest
import com.dalveren.app.network.request.login.LoginRequest
import com.dalveren.app.network.request.login.PhoneLoginRequest
import com.dalveren.app.network.request.login.UsernameLoginRequest
import com.dalveren.app.ui.base.BasePresenter
import com.dalveren.app.util.CryptoUtil
import com.dalveren.app.util.DeviceInfoProvider
import com.dalveren.app.util.PhoneNumberHelper

/**
 * The login page's presenter: [login] signs in with a login id and password (an e-mail address,
 * a phone number or a username, each by its own login request). While the page is up, a
 * completed login closes it, and a failure of the request it sent shows the server's message.
 */
class LoginPresenter : BasePresenter<LoginView>() {

    /** The login request last sent. */
    var request: BaseLoginRequest? = null

    private val loggedInListener = EventBusListener {
        view?.run { handleLoginSuccess(if (mode == LoginView.MODE_PASSWORD) "password" else "sms", false, 0) }
    }

    private val failListener = EventBusListener {
        val result = it.data as AuthResultData
        if (request != null && result.response?.requestid == request?.requestId?.asString()) {
            view?.hideLoading()
            view?.showErrorMessage(result.message)
        }
    }

    override fun registerListeners() {
        EventBus.register("LOGIN_SUCCESS", loggedInListener, EventBus.Bus.NETWORK_BUS)
        EventBus.register("NEW_LOGIN", loggedInListener, EventBus.Bus.NETWORK_BUS)
        EventBus.register("LOGIN_FAIL", failListener, EventBus.Bus.NETWORK_BUS)
    }

    override fun unregisterListeners() {
        EventBus.unregister("LOGIN_SUCCESS", loggedInListener, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("NEW_LOGIN", loggedInListener, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("LOGIN_FAIL", failListener, EventBus.Bus.NETWORK_BUS)
    }

    fun login(loginId: String, password: String) {
        val seed = BBRequestId().asString()
        request = when {
            AppUtil.isValidEmail(loginId) -> LoginRequest().apply { init(loginId, password, seed, null) }
            PhoneNumberHelper.isValidPhoneNumber(loginId) -> PhoneLoginRequest().apply {
                val deviceInfo = ShopeeApplication.getInstance().appComponent.getDeviceInfo()
                phone = PhoneNumberHelper.normalize(loginId)
                this.password = CryptoUtil.encode(CryptoUtil.hash(password).toByteArray())
                deviceId4 = deviceInfo.getDeviceId()
                deviceFingerprint4 = deviceInfo.getDeviceFingerprint()
                userAgent4 = DeviceInfoProvider.getInstance().userAgent
                otpSeed = seed
                NetworkRequestManager.getInstance().putRequest(this)
                send()
            }
            else -> UsernameLoginRequest().apply { prepareLogin(loginId, password, seed, null) }
        }
    }
}
