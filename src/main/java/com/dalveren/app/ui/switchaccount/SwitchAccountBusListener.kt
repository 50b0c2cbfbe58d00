/*
 * Reacts to network-bus results for the switch-account screen: account removal and token checks.
 * The presenter creates one instance and calls register and unregister from its own onRegister and
 * onUnregister, so the four handlers only run while the presenter is registered. Each handler
 * casts the event payload to the type its event name implies. It then updates the presenter's user
 * login store and its current view: list rows, progress, toasts or dialogs. An accepted token
 * restarts the app as the chosen account, and a rejected one drops the account, shows a banned
 * dialog or falls back to the presenter's login flow.
 */
package com.dalveren.app.ui.switchaccount

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.AppStore
import com.dalveren.app.network.processors.data.AuthResultData
import com.dalveren.app.network.processors.login.CheckTokenResponse
import com.dalveren.app.network.processors.login.LoginDataEvent
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.util.ErrorToastUtils
import com.dalveren.es.R

class SwitchAccountBusListener (
    private val presenter: SwitchAccountPresenter
) : EventBusHandle {
    /**
     * Handles a successful removal, whose payload is the removed user id. The id is dropped from
     * the store before the list row, so the store and the list agree, and then the progress
     * indicator closes.
     */
    private val removeAccountSuccessListener: EventHandler = EventHandler {
        val userId = it.data as Int
        presenter.userLoginStore.removeUserLoginData(userId)
        presenter.mView.also { view ->
            view.removeAccount(userId)
            view.hideProgress()
            val successMsg = view.resources.getString(R.string.sp_switch_account_removed_account)
            ErrorToastUtils.showSuccessToast(successMsg)
        }
    }

    private val removeAccountFailureListener: EventHandler = EventHandler {
        val res = it.data as AuthResultData
        presenter.mView.also { view ->
            view.showError(when {
                !res.errorMessage.isNullOrBlank() -> res.errorMessage
                res.errorCode == -100 -> view.resources.getString(R.string.sp_network_error)
                else -> view.resources.getString(R.string.sp_system_error)
            })
            view.hideProgress()
        }
    }

    /**
     * Handles an accepted token for the tapped account; the payload carries the user id and token
     * to adopt.
     */
    private val checkTokenSuccessListener: EventHandler = EventHandler {
        val loginData = it.data as LoginDataEvent
        with (AppStore.getInstance()) {
            // Clears AppStore and commits the checked account's user id and token before the app
            // lands on the "me" tab.
            clear()
            userId().put(loginData.userId).commit()
            getTokenPrefs().put(loginData.token).commit()
        }
        // The restart is what applies the new account. The commits above run first so the
        // restarted app reads the new user id and token.
        ShopeeApplication.restartApp(
            false,
            "me",
            AppTools.string(R.string.sp_label_switched_account),
            null
        )
    }

    private val checkTokenFailureListener: EventHandler = EventHandler {
        val response = it.data as CheckTokenResponse
        presenter.mView.also { view ->
            view.hideProgress()
            // Progress is already hidden at this point, whichever branch runs.
            when (response.code) {
                -100 -> {
                    val networkErrorMsg = view.resources.getString(R.string.sp_network_error)
                    view.showError(networkErrorMsg)
                }
                // Code 4 drops the account from both the store and the list, with no message.
                4 -> {
                    presenter.userLoginStore.removeUserLoginData(response.userId)
                    view.removeAccount(response.userId)
                }
                // Code 9 logs a popup impression, then shows a cancel / contact-us dialog whose
                // result goes to BannedAccountDialogCallback.
                9 -> {
                    val popupTracker = view.trackingSession.popupTracker.tracker
                    popupTracker.trackImpression(
                        Info.InfoBuilder.builder().withPageType("switch_account")
                            .withPageSection("banned_account_popup")
                    )
                    DialogUtils.createSimpleDialogWithCallback(
                        view.context, 0,
                        R.string.sp_switch_account_acc_banned_dialog_msg,
                        R.string.sp_label_cancel,
                        R.string.sp_contact_us,
                        BannedAccountDialogCallback(view)
                    )
                }
                else -> {
                    // Any other code clears the user's stored token and then hands off to the
                    // presenter's login flow for that user.
                    presenter.userLoginStore.clearTokenForUser(response.userId)
                    presenter.loginToAccount(response.userId)
                }
            }
        }
    }

    /**
     * The UI hooks do nothing; only the bus registrations matter here.
     */
    override fun unregisterUI() {}

    /**
     * Each event name and handler pair here must be mirrored exactly in unregister.
     */
    override fun register() {
        EventBus.register("REMOVE_ACCOUNT_SUCCESS", removeAccountSuccessListener, EventBus.Bus.NETWORK_BUS)
        EventBus.register("REMOVE_ACCOUNT_FAILURE", removeAccountFailureListener, EventBus.Bus.NETWORK_BUS)
        EventBus.register("CHECK_TOKEN_SUCCESS", checkTokenSuccessListener, EventBus.Bus.NETWORK_BUS)
        EventBus.register("CHECK_TOKEN_FAILURE", checkTokenFailureListener, EventBus.Bus.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("REMOVE_ACCOUNT_SUCCESS", removeAccountSuccessListener, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("REMOVE_ACCOUNT_FAILURE", removeAccountFailureListener, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("CHECK_TOKEN_SUCCESS", checkTokenSuccessListener, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("CHECK_TOKEN_FAILURE", checkTokenFailureListener, EventBus.Bus.NETWORK_BUS)
    }

    override fun registerUI() {}
}
