/*
 * Answers the captcha check locally by setting a CheckCaptchaResponse with errorCode -1 and a null
 * message on the data bus's checkCaptchaEvent and sending it, with no network call.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.useraccount

import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.http.data.captcha.CheckCaptchaResponse
import com.dalveren.app.util.EventBus

class MockCheckCaptchaInteractor(private val dataEventBus: EventBus) : BaseInteractor(dataEventBus) {

    override fun execute() {
        val bus = dataEventBus.bus.checkCaptchaEvent
        bus.data = CheckCaptchaResponse(null).apply {
            errorCode = -1
            errorMsg = null
        }
        bus.send()
    }

    override fun getName(): String {
        return "MockCheckCaptchaInteractor"
    }
}
