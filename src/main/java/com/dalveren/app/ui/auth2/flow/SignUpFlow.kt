package com.dalveren.app.ui.auth2.flow

import android.content.Intent
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.ui.auth2.PdpaHelper
import com.dalveren.app.ui.auth2.password.set.SetPasswordActivity_
import com.dalveren.app.ui.auth2.password.set.SetPasswordCallback
import com.dalveren.app.ui.auth2.password.set.SetPasswordPresenter
import com.dalveren.app.ui.auth2.signup2.PhoneSignupPresenter
import com.dalveren.protocol.shop.VcodeOperationType

/**
 * Sign-up with the phone number of the sign-up page: a code goes to the phone, the entered code
 * opens the set-password page, and the password creates the account once the PDPA consent is
 * given. [params] are the sign-up's extra values (the acquisition source).
 */
class SignUpFlow(
    presenter: PhoneSignupPresenter<*>,
    private val pdpaHelper: PdpaHelper,
    deviceStore: DeviceStore
) : PhoneVerificationFlow(
    presenter.getView().context,
    presenter.getView().getPhoneNumberValue(),
    VcodeOperationType.ACCOUNT_REGISTER.value
), SetPasswordCallback {

    private val params = HashMap<String, String?>()

    /** The sign-up toggle the page read when the flow started. */
    var toggleEnabled = false

    fun params(): MutableMap<String, String?> = params

    override fun onOtpEntered(otp: String) {
        val activity = getActivity() ?: return
        val intent = Intent(activity, SetPasswordActivity_::class.java)
        intent.putExtra("fromSource", fromSource)
        activity.startActivity(intent)
    }

    override fun onSetPassword(setPasswordPresenter: SetPasswordPresenter) {
        val page = setPasswordPresenter.view()
        val password = page.passwordValue
        pdpaHelper.showPdpaDialog(page) { register(password) }
    }

    override fun onContinue() {
        finish()
    }
}
