/*
 * Handles token-login responses for command 9 by repacking them into the shared ResponseCommon
 * shape and routing them to the app component's login handler. parseResponse decodes the bytes
 * into a ResponseTobTokenLogin paired with its request id. handleResponse logs the id and error
 * code, copies the token, the error fields and the account into a ResponseCommon, and calls
 * onLoginFailed or handleLoginResponse depending on the code. TobLoginHandler extends the general
 * login response handler. On failure it clears AppStore and posts TOB_LOGIN_ERROR, and on success
 * it saves the token, sets it as a cookie for ToB accounts, and then defers to the parent.
 */
package com.dalveren.app.network.processors.extended

import android.util.Pair
import com.path.android.jobqueue.JobManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.AppStore
import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.data.store.UnrepliedChatCache
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.app.domain.interactor.RedDotInteractor
import com.dalveren.app.domain.interactor.chat.SyncChatListUpdateInteractor
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.network.processors.login.LoginProcessor
import com.dalveren.app.util.client.AppClientInfo
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.NetworkUtil
import com.dalveren.cookiesmanager.CookieFacade
import com.dalveren.addon.datastore.DataStore
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.protocol.action.ResponseTobTokenLogin
import com.dalveren.protocol.shop.Account
import com.squareup.wire.Message
import com.ixtefen.android.appkit.eventbus.EventBus.BusType
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.logging.AppLogger

class TobLoginProcessor : ResponseProcessor {

    override fun getCommandId(): Int {
        return 9
    }

    override fun getPriority(): Int {
        return 2
    }


    override fun parseResponse(bytes: ByteArray?): Pair<String, ResponseTobTokenLogin> {
        // The length falls back to 0 for null bytes, and the !! makes a null parse result throw.
        val responseTobLogin = NetworkCodec.wire.parseFrom(
                bytes, 0,
                bytes?.size ?: 0, ResponseTobTokenLogin::class.java
        )!!
        return Pair<String, ResponseTobTokenLogin>(responseTobLogin.requestid, responseTobLogin)
    }

    override fun handleResponse(requestId: String?, message: Message?) {
        val response = message as ResponseTobTokenLogin?
        AppLogger.info(response?.let { "requestid=${it.requestid}, errcode=${it.errcode}" })
        // A null response is only logged, and no login handler is called for it.
        response?.let {
                // The userid from acc is converted with toInt() and set twice, inside the Account
                // and on the ResponseCommon itself, so both places carry the same value.
                val common = ResponseCommon.Builder()
                    .requestid(it.requestid)
                    .errcode(it.errcode)
                    .err_message(it.err_message)
                    .token(it.token)
                    .acc(
                        Account.Builder()
                            .userid(it.acc?.userid?.toInt())
                            .username(it.acc?.username)
                            .phone(it.acc?.phone)
                            .email(it.acc?.email)
                            .password(it.acc?.password)
                            .status(it.acc?.status)
                            .build()
                    )
                    .userid(it.acc?.userid?.toInt())
                    .build()
                // A null or nonzero errcode is a failure; only errcode 0 reaches
                // handleLoginResponse.
                if (it.errcode == null || it.errcode != 0) {
                    ShopeeApplication.get().appComponent.toBLoginProcessor().onLoginFailed(common)
                } else {
                    // 6 is passed through unchanged as the eventSource argument of the parent
                    // handler.
                    ShopeeApplication.get().appComponent.toBLoginProcessor().handleLoginResponse(common, 6)
                }
            }
    }

    /**
     * Only dataEventBus and dataStore are kept as properties, and every other argument goes
     * straight to LoginResponseHandler.
     */
    class TobLoginHandler(
        val dataEventBus: EventBus,
        loginStore: LoginStore,
        user: UserInfo,
        jobManager: JobManager,
        networkUtil: NetworkUtil,
        application: ShopeeApplication,

        val dataStore: DataStore,

        unRepliedChatStore: UnrepliedChatCache,
        userLoginStore: UserLoginStore,
        fetchShopeeVideoBottomBarRedDotInteractor: RedDotInteractor,
        syncChatListUpdateInteractor: SyncChatListUpdateInteractor,
        featureToggleManager: FeatureToggleManager
    ) : LoginProcessor.LoginResponseHandler(
        dataEventBus,
        loginStore,
        user,
        jobManager,
        networkUtil,
        application,
        unRepliedChatStore,
        userLoginStore,
        fetchShopeeVideoBottomBarRedDotInteractor,
        syncChatListUpdateInteractor,
        featureToggleManager) {

        /**
         * Failure does not call the parent handler: it clears AppStore and posts the whole
         * ResponseCommon as TOB_LOGIN_ERROR.
         */
        override fun onLoginFailed(common: ResponseCommon) {
            AppStore.getInstance().clear()
            com.ixtefen.android.appkit.eventbus.EventBus.post(
                "TOB_LOGIN_ERROR",
                EventBusMessage(common),
                BusType.NETWORK_BUS
            )
        }

        override fun handleLoginResponse(common: ResponseCommon,
                                         eventSource: Int) {
            // Saves the token under tob_token; the ToB branch below reads that key back from the
            // prefStore storage rather than using common.token.
            dataStore.storage.putString("tob_token", common?.token, true)
            val domain = ".marketplace.example"
            if (AppClientInfo.isToBAccount()) {
                val token = ShopeeApplication.get().appComponent.prefStore().storage.getString("tob_token")
                // A missing stored token leaves an empty value, giving for example
                // "shopee_tob_token= ; domain= .marketplace.example; path=/;".
                val cookieStr = "shopee_tob_token=${token ?: ""} ; domain= $domain; path=/;"
                AppLogger.info("cookieString set for domain=" + domain)
                CookieFacade.setCookie(domain, cookieStr)
                CookieFacade.syncCookies()
            }
            // The parent's login handling runs after the token and cookie steps, for ToB and other
            // accounts alike.
            super.handleLoginResponse(common, eventSource)
        }

    }

}
