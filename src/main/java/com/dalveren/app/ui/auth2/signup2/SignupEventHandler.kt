/*
 * Turns network-bus events from signup and login into calls on the presenter's view. Each listener
 * casts the message data to the type it expects, so a message carrying other data throws
 * ClassCastException. Each listener reaches the view through getView, which throws if attachView
 * has not run yet. register and unregister use the same seven keys, the same listener fields and
 * NETWORK_BUS, so each unregister removes exactly what register added. The UI hooks do nothing.
 */
package com.dalveren.app.ui.auth2.signup2

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.dalveren.phonenumber.PhoneNumberData
import com.dalveren.protocol.action.ResponseCommon

class SignupEventHandler(
    val presenter: PhoneSignupPresenter<*>,
) : EventBusHandle {
    val checkNumberValidHandler = EventBusListener { eventMessage ->
        val eventData = eventMessage.data as PhoneNumberData
        // Fields are cleared for every check result, and onPhoneResponse runs only for a RESPONSE
        // result.
        presenter.getView().clearFields()
        if (eventData.resultType == PhoneNumberData.ResultType.RESPONSE) {
            presenter.getView().onPhoneResponse()
        }
        // The flag set by requestPhoneVerification is cleared after the page is shown once, so
        // later checks without a new request do not open the page again.
        if (presenter.pendingPhoneVerify) {
            presenter.getView().showVerificationPage()
            presenter.pendingPhoneVerify = false
        }
    }

    val registerSuccessHandler = EventBusListener { eventMessage ->
        val response = eventMessage.data as ResponseCommon
        // userid is passed as it is, without the 0 fallback that the login handlers apply.
        presenter.getView().trackMarketingRegister(response.userid, "phone")
    }

    val lineLoginHandler = EventBusListener { eventMessage ->
        val data = eventMessage.data as ResponseCommon
        // Comparing with true maps a null is_new_create to false, and a null userid becomes 0. For
        // example, a response with both fields null is tracked as (false, 0).
        val isNewAccount = data.is_new_create == true
        val accountId = data.userid ?: 0
        presenter.getView().trackLoginMethod("line", isNewAccount, accountId)
    }

    /**
     * Works the same way as the line handler and differs only in the method name passed to
     * trackLoginMethod. The facebook and apple handlers follow the same pattern.
     */
    val googleLoginHandler = EventBusListener { eventMessage ->
        val data = eventMessage.data as ResponseCommon
        val isNewAccount = data.is_new_create == true
        val accountId = data.userid ?: 0
        presenter.getView().trackLoginMethod("google", isNewAccount, accountId)
    }

    val facebookLoginHandler = EventBusListener { eventMessage ->
        val data = eventMessage.data as ResponseCommon
        val isNewAccount = data.is_new_create == true
        val accountId = data.userid ?: 0
        presenter.getView().trackLoginMethod("facebook", isNewAccount, accountId)
    }

    val appleLoginHandler = EventBusListener { eventMessage ->
        val data = eventMessage.data as ResponseCommon
        val isNewAccount = data.is_new_create == true
        val accountId = data.userid ?: 0
        presenter.getView().trackLoginMethod("apple", isNewAccount, accountId)
    }

    /**
     * The message data is ignored, so any WHATSAPP_CHECK_ENTRY_POINT event opens the entry.
     */
    val whatsAppEntryHandler = EventBusListener { _ ->
        presenter.getView().openWhatsAppEntry()
    }

    override fun register() {
        EventBus.register("CHECK_NUMBER_VALID", checkNumberValidHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.register("REGISTER_SUCCESS", registerSuccessHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.register("LINE_LOGIN_SUCCESS", lineLoginHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.register("GOOGLE_LOGIN_SUCCESS", googleLoginHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.register("FACEBOOK_LOGIN_SUCCESS", facebookLoginHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.register("APPLE_LOGIN_SUCCESS", appleLoginHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.register("WHATSAPP_CHECK_ENTRY_POINT", whatsAppEntryHandler, EventBus.Bus.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("CHECK_NUMBER_VALID", checkNumberValidHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("REGISTER_SUCCESS", registerSuccessHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("LINE_LOGIN_SUCCESS", lineLoginHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("GOOGLE_LOGIN_SUCCESS", googleLoginHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("FACEBOOK_LOGIN_SUCCESS", facebookLoginHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("APPLE_LOGIN_SUCCESS", appleLoginHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("WHATSAPP_CHECK_ENTRY_POINT", whatsAppEntryHandler, EventBus.Bus.NETWORK_BUS)
    }

    override fun registerUI() {}

    override fun unregisterUI() {}
}
