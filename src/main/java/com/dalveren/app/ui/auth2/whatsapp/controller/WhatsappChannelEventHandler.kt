/*
 * Turns the network-bus result of a WhatsApp channel lookup into either a hand-off to WhatsApp
 * carrying the presenter's prepared message or a failure report through the presenter's callback.
 * The presenter calls register from onRegister and unregister from onUnregister, so results are
 * handled only in between. On success the listener URL-encodes presenter.message and makes up to
 * four launch attempts in order, stopping at the first that does not throw.
 */
package com.dalveren.app.ui.auth2.whatsapp.controller

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.dalveren.marketplacecomponents.viewmodel.TextUtils

class WhatsappChannelEventHandler(
    private val presenter: WhatsappLoginSendPresenter
) : EventBusHandle {

    private val channelSuccessListener = EventBusListener {
        // The payload is used as the phone number in both the app and the web links.
        val channelPhone = it.data as String

        presenter.callback.hideLoading()

        val wrappedMessage = presenter.message
        // A null or empty message ends the flow before any launch is tried.
        if (wrappedMessage.isNullOrEmpty()) {
            presenter.callback.onSendFailed()
            return@EventBusListener
        }

        // The message is encoded once, and the same encoded text is used by all four attempts.
        val encodedMessage = TextUtils.urlEncode(wrappedMessage)

        val hasWhatsapp = WhatsappLoginController.hasWhatsapp
        val hasWhatsappBusiness = WhatsappLoginController.hasWhatsappBusiness

        // A package is set only when exactly one app is present: WhatsApp alone gives
        // "com.whatsapp", Business alone gives "com.whatsapp.w4b". Both or neither give null, so
        // the system picks a handler.
        val packageName = when {
            hasWhatsapp && hasWhatsappBusiness -> null
            !hasWhatsapp && !hasWhatsappBusiness -> null
            !hasWhatsapp -> "com.whatsapp.w4b"
            else -> "com.whatsapp"
        }

        // 1. open preferred app
        // 2. open preferred web
        // 3. open first app
        // 4. open first web
        if (
            runCatching {
                // runCatching turns any throwable into a failure so the next attempt runs,
                // including a null activity hitting !! and startActivity finding no handler.
                presenter.openWhatsappApp(
                    presenter.callback.getActivity()!!,
                    packageName,
                    channelPhone,
                    encodedMessage
                )
            }.isSuccess
        ) {
            return@EventBusListener
        }

        if (
            runCatching {
                presenter.openWhatsappWeb(
                    presenter.callback.getActivity()!!,
                    packageName,
                    channelPhone,
                    encodedMessage
                )
            }.isSuccess
        ) {
            return@EventBusListener
        }

        if (
            runCatching {
                // Attempts three and four drop the package. When packageName was already null,
                // they repeat attempts one and two.
                presenter.openWhatsappApp(
                    presenter.callback.getActivity()!!,
                    null,
                    channelPhone,
                    encodedMessage
                )
            }.isSuccess
        ) {
            return@EventBusListener
        }

        if (
            runCatching {
                presenter.openWhatsappWeb(
                    presenter.callback.getActivity()!!,
                    null,
                    channelPhone,
                    encodedMessage
                )
            }.isSuccess
        ) {
            return@EventBusListener
        }

        // Reached only when all four attempts threw.
        presenter.callback.onSendFailed()
    }

    private val channelFailListener = EventBusListener {
        presenter.callback.hideLoading()
        presenter.callback.onSendFailed()
    }

    override fun register() {
        // Both listeners use NETWORK_BUS, so registerUI and unregisterUI have nothing to do.
        EventBus.register(
            "WHATSAPP_GET_CHANNEL_SUCCESS",
            channelSuccessListener,
            EventBus.Bus.NETWORK_BUS
        )

        EventBus.register(
            "WHATSAPP_GET_CHANNEL_FAIL",
            channelFailListener,
            EventBus.Bus.NETWORK_BUS
        )
    }

    override fun registerUI() {
    }

    override fun unregister() {
        EventBus.unregister(
            "WHATSAPP_GET_CHANNEL_SUCCESS",
            channelSuccessListener,
            EventBus.Bus.NETWORK_BUS
        )

        EventBus.unregister(
            "WHATSAPP_GET_CHANNEL_FAIL",
            channelFailListener,
            EventBus.Bus.NETWORK_BUS
        )
    }

    override fun unregisterUI() {
    }
}
