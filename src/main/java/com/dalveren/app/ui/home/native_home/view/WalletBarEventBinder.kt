/*
 * Connects the wallet bar presenter to two network-bus topics. A balance update stores the raw
 * JSON on the presenter's wallet cell, parses it into the model's coin balance, then rebuilds the
 * bar and rebinds the scan, wallet, coin and voucher sections in that order. A new login clears
 * the static redirect-pending flag, first hiding the voucher section and marking vouchers seen if
 * the flag was set.
 */
package com.dalveren.app.ui.home.native_home.view

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBus.Bus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.ui.auth.login.LoginEventData
import org.json.JSONObject

class WalletBarEventBinder(
    val presenter: WalletBarPresenter,
) : EventBusHandle {

    /**
     * Does nothing while presenter.walletCell is null; the payload must be a String holding a JSON
     * object.
     */
    val walletBalanceHandler: EventBusListener = object : EventBusListener {
        override fun onEvent(message: EventBusMessage) {
            val data = message.data as String
            val wallet = presenter.walletCell
            wallet?.let { cell ->
                try {
                    // The raw payload is saved under "data1" before parsing, so it is kept even
                    // when parsing throws.
                    cell.extras.put("data1", data)
                    val coinBalance = presenter.walletBarMapping.parseWalletCoinBalance(JSONObject(data))
                    presenter.walletBarMapping.updateVoucherState(coinBalance)
                    presenter.walletBarMapping.walletCoinBalance = coinBalance
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
                // Outside the try, so a malformed payload still rebinds the bar from the model's
                // previous balance; the layout comes first so the views written by the bind
                // methods exist.
                presenter.buildLayout()
                presenter.bindScanCell(cell)
                presenter.bindWalletCell(cell)
                presenter.bindCoinCell(cell)
                presenter.bindVoucherCell(cell)
            }
        }
    }

    val newLoginHandler: EventBusListener = object : EventBusListener {
        override fun onEvent(message: EventBusMessage) {
            val loginData = message.data as LoginEventData
            if (WalletBarItemView.redirectPending) {
                val barView = presenter.view
                barView.hideVoucherView()
                val mapping = barView.presenter!!.walletBarMapping
                mapping.voucherSeen = true
                mapping.setVoucherSeen(true)
            }
            // Cleared in every case, so a later login repeats the voucher-seen step only if the
            // flag is set again.
            WalletBarItemView.redirectPending = false
        }
    }

    /**
     * The listeners are held in fields so unregister removes the same instances that register
     * added.
     */
    override fun register() {
        EventBus.subscribe("ON_WALLET_BALANCE_UPDATE", walletBalanceHandler, Bus.NETWORK_BUS)
        EventBus.subscribe("NEW_LOGIN", newLoginHandler, Bus.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unsubscribe("ON_WALLET_BALANCE_UPDATE", walletBalanceHandler, Bus.NETWORK_BUS)
        EventBus.unsubscribe("NEW_LOGIN", newLoginHandler, Bus.NETWORK_BUS)
    }

    override fun registerUI() {}

    override fun unregisterUI() {}
}
