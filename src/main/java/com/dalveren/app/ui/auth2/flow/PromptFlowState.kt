package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.network.request.ProtocolRequest
import com.dalveren.app.ui.auth2.login.LoginActivity_
import com.dalveren.app.ui.auth2.signup.SignUpActivity_
import com.dalveren.app.ui.auth2.signup2.SignUp2Activity_
import com.dalveren.app.util.AppRouter
import com.dalveren.app.util.ErrorToastUtils
import com.dalveren.es.R
import com.dalveren.protocol.action.ResponseCommon

/**
 * Third-party sign-in without account binding: it sends the provider's login request for
 * [authData]; the login processors complete a successful sign-in, and a failure comes back to
 * [handleError].
 */
class PromptFlowState(activity: Activity, val authData: Any?) : AuthFlow(activity) {

    /** Extra values of the flow (the acquisition source). */
    val params = HashMap<String, String?>()

    /** The user's answer to the flow's last dialog: 1 confirm, 3 cancel. */
    var userResponse = 0

    /** The login request the flow sent, which failures are tracked against. */
    var request: ProtocolRequest? = null

    override val activityClasses: Array<Class<out Activity>>
        get() = arrayOf(LoginActivity_::class.java, SignUpActivity_::class.java, SignUp2Activity_::class.java)

    /** The login answers of the flow's provider on the network bus, heard while the flow runs. */
    private val events = ThirdPartyLoginEvents(this)

    override fun onInit() {
        events.register()
    }

    override fun clearExtras() {
        super.clearExtras()
        events.unregister()
    }

    override fun start() {
        super.start()
        val loginRequest = thirdPartyLoginRequest(authData) ?: return
        request = loginRequest
        loginRequest.send()
    }

    /** A failed third-party login: an IVS check runs the IVS login, anything else shows its message. */
    fun handleError(response: ResponseCommon) {
        val activity = getActivity()
        if (response.errcode == 98 && activity != null) {
            AppRouter(activity).openIvsLogin(response.ivs_flow_no, response.ivs_token, thirdPartyLoginMethod(authData))
            return
        }
        val message = response.err_message
        ErrorToastUtils.showToast(if (message.isNullOrEmpty()) AppTools.getString(R.string.sp_unknown_error) else message)
    }
}
