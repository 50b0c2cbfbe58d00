/*
 * Decodes logout responses for command 10 and reports the outcome on the network event bus.
 * parseResponse turns the raw bytes into a ResponseTobLogout paired with its request id.
 * handleResponse then treats a missing or nonzero error code as failure and posts LOGOUT_FAIL with
 * that code. On a zero code it first runs the app component's logout handler and then posts
 * LOGOUT_SUCCESS.
 */
package com.dalveren.app.network.processors.extended

import android.util.Pair
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.BaseStore2
import com.dalveren.app.data.store.UnreadStore
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.network.processors.login.LogoutResponseProcessor.BaseLogoutProcessor
import com.dalveren.protocol.action.ResponseTobLogout
import com.squareup.wire.Message
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage

class LogoutProcessor : ResponseProcessor {
    override fun getCommandId(): Int {
        return 10
    }

    override fun getPriority(): Int {
        return 2
    }

    override fun parseResponse(bytes: ByteArray?): Pair<String, ResponseTobLogout> {
        // A null byte array is passed with length 0, and the !! makes a null parse result throw.
        val rc = NetworkCodec.wire.parseFrom(
            bytes, 0,
            bytes?.size ?: 0, ResponseTobLogout::class.java
        )!!
        return Pair.create(rc.requestid, rc)
    }

    override fun handleResponse(requestId: String?, message: Message?) {
        val response = message as ResponseTobLogout?
        if (response?.errcode == null || response.errcode != 0) {
            // A null response or a null error code also counts as failure, and the posted code is
            // then null.
            EventBus.post(
                "LOGOUT_FAIL",
                EventBusMessage(response?.errcode),
                EventBus.BusType.NETWORK_BUS
            )
        } else {
            // The component's logout handler runs before LOGOUT_SUCCESS is posted.
            ShopeeApplication.get().appComponent.toBLogoutProcessor().onLogoutSuccess()
            EventBus.post(
                "LOGOUT_SUCCESS",
                EventBusMessage(),
                EventBus.BusType.NETWORK_BUS
            )
        }
    }

    /**
     * Adds no behaviour of its own: it forwards the three stores to BaseLogoutProcessor and only
     * calls through to its onLogoutSuccess.
     */
    class LogoutHandler constructor(
        store: BaseStore2,
        userLoginStore: UserLoginStore,
        unreadStore: UnreadStore
    ): BaseLogoutProcessor(store, userLoginStore, unreadStore) {
        override fun onLogoutSuccess() {
            super.onLogoutSuccess()
        }
    }
}
