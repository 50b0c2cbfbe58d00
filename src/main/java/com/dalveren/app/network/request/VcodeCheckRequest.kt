package com.dalveren.app.network.request

/** Checks a code sent for a [scenario] of a flow: the code is verified as [VcodeVerifyRequest] does. */
class VcodeCheckRequest {
    var scenario: String? = null

    fun send(phone: String?, code: String, scenario: String?, seed: String?) {
        this.scenario = scenario
        VcodeVerifyRequest(phone, code, seed, 0).send()
    }
}
