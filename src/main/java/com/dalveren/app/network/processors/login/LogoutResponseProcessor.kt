package com.dalveren.app.network.processors.login

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.BaseStore2
import com.dalveren.app.data.store.UnreadStore
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.app.manager.LoginSessionManager
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.network.processors.BaseProcessor
import com.dalveren.app.network.processors.data.AuthResultData
import com.dalveren.app.network.request.login.LogoutRequest
import com.dalveren.app.network.request.login.LogoutSessionRequest
import com.dalveren.protocol.action.ResponseCommon

/**
 * Handles command 165, the answer to ending a stored account's session (LogoutSessionRequest, sent
 * when the account is removed from the account switcher): success posts REMOVE_ACCOUNT_SUCCESS
 * with the account's user id, an error REMOVE_ACCOUNT_FAILURE with the code and message; a request
 * that got no answer fails with -100 (network error). It is also the answer to the signed-in user's
 * logout (LogoutRequest, the account page's logout button): once accepted the session ends here as
 * after the server's logout push (the login store is cleared, LOGOUT_SUCCESS goes out); a refused
 * one changes nothing.
 */
class LogoutResponseProcessor : BaseProcessor() {

    override fun cmdId(): Int = 165

    override fun onPacket(data: ByteArray, length: Int) {
        val response = NetworkCodec.wire.parseFrom(data, 0, length, ResponseCommon::class.java)
        val sent = removeRequest(response.requestid)
        if (sent is LogoutRequest && response.errcode != null && response.errcode.toInt() == 0) {
            ShopeeApplication.get().appComponent.toBLogoutProcessor().onLogoutSuccess()
            EventBus.post("LOGOUT_SUCCESS", EventBusMessage(), EventBus.BusType.NETWORK_BUS)
        }
        val request = sent as? LogoutSessionRequest ?: return
        if (response.errcode != null && response.errcode.toInt() == 0) {
            EventBus.post("REMOVE_ACCOUNT_SUCCESS", EventBusMessage(request.userId), EventBus.BusType.NETWORK_BUS)
        } else {
            EventBus.post(
                "REMOVE_ACCOUNT_FAILURE",
                EventBusMessage(AuthResultData(response.errcode, response.err_message, response)),
                EventBus.BusType.NETWORK_BUS
            )
        }
    }

    override fun onMessage(requestId: String) {
        if (removeRequest(requestId) is LogoutSessionRequest) {
            EventBus.post(
                "REMOVE_ACCOUNT_FAILURE",
                EventBusMessage(AuthResultData(-100, null, null)),
                EventBus.BusType.NETWORK_BUS
            )
        }
    }

    /**
     * The local end of an accepted logout: the time of it is kept (the next login reads it to keep
     * or drop the accounts to switch between), the signed-in user's store is cleared, the cart
     * count goes back to 0 and the sign-in's marks (LoginSessionManager.onLoginSuccess) are undone.
     */
    open class BaseLogoutProcessor(
        val store: BaseStore2,
        val userLoginStore: UserLoginStore,
        val unreadStore: UnreadStore
    ) {
        open fun onLogoutSuccess() {
            userLoginStore.previousLogout.set(System.currentTimeMillis())
            store.clear()
            unreadStore.setCartCount(0)
            LoginSessionManager.loggedIn = false
            LoginSessionManager.sessionStore.savedVersionPref().remove().apply()
        }
    }
}
