/*
 * Drives a phone signup screen: it holds the view, registers a SignupEventHandler for bus events,
 * starts phone validation and builds a SignUpFlow from values the view supplies.
 * requestPhoneVerification sets pendingPhoneVerify, and the handler's number-check listener reads
 * that flag to show the verification page and then clears it. pdpaManager and deviceStore are
 * lateinit and must be set before submitSignupRequest. Every view read goes through getView, so
 * attachView must run first.
 */
package com.dalveren.app.ui.auth2.signup2

import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.ui.auth2.PdpaHelper
import com.dalveren.app.ui.auth2.flow.SignUpFlow
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginController
import com.dalveren.app.ui.base.BasePresenter
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.PhoneNumberHelper

open class PhoneSignupPresenter<V : SignUpLoginBaseView>(
    eventBus: EventBus,
    val featureToggleManager: FeatureToggleManager,
) : BasePresenter<V>() {
    val userInfo: UserInfo = ShopeeApplication.get().component.userInfo()

    // Throws until attachView has set the view.
    private val viewLazy: V by lazy { view ?: throw IllegalAccessException() }

    val eventHandler: EventBusHandle = SignupEventHandler(this)

    lateinit var pdpaManager: PdpaHelper
    lateinit var deviceStore: DeviceStore
    var pendingPhoneVerify: Boolean = false

    open fun attachView(v: V) {
        view = v
        eventHandler.register()
    }

    fun onDetach() {
        eventHandler.unregister()
    }

    override fun onStart() {
        eventHandler.register()
    }

    fun openWhatsAppVerification() {
        WhatsappLoginController.checkAvailability(getView().context, true)
    }

    fun requestPhoneVerification(phoneNumber: String) {
        pendingPhoneVerify = true
        PhoneNumberHelper.validatePhoneNumber(phoneNumber)
    }

    fun submitSignupRequest() {
        val flow = SignUpFlow(this, pdpaManager, deviceStore)
        flow.fromSource = getFromSource()
        val params = flow.params()
        val acquisitionSource = getAcquisitionSource()
        // isNullOrEmpty skips both null and an empty string, so params gets acquisition_source
        // only when the view gives a non-empty value.
        if (!acquisitionSource.isNullOrEmpty()) {
            params["acquisition_source"] = acquisitionSource
        }
        val toggleKey = "a823b1c2e621a30f6da08bd881a6e52c90cad8310f489fa0e9e25f7bd4031cf6"
        flow.toggleEnabled = featureToggleManager.isToggleOnOrDefault(toggleKey, null)
        flow.start()
    }

    fun getAcquisitionSource(): String? {
        return getView().acquisitionSource
    }

    fun getFromSource(): String? {
        return getView().fromSource
    }

    override fun getView(): V {
        return viewLazy
    }
}
