/*
 * Implements the AuthView contract on top of an Activity, a router and a progress helper. All
 * three are lateinit and must be assigned before any method uses them. Dialogs, toasts, keyboard
 * hiding and follow-up login steps are passed to shared helper utilities, and several calls do
 * nothing once the activity is finishing.
 */
package com.dalveren.app.ui.auth2.whatsapp.view

import android.app.Activity
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.base.BaseActivity3
import com.dalveren.app.ui.common.CommonUiHelper
import com.dalveren.app.ui.dialog.DialogListener
import com.dalveren.app.util.AppRouter
import com.dalveren.app.util.ErrorToastUtils
import com.dalveren.es.R

class WhatsappAuthView : AuthView {

    /**
     * JvmName renames the generated getter so it does not clash with the getActivity() override
     * below; navigator and progress use the same pattern. Reading any of them before assignment
     * throws.
     */
    @get:JvmName("activityValue")
    lateinit var activity: Activity
    override fun getActivity(): Activity = activity
    @get:JvmName("navigatorValue")
    lateinit var navigator: AppRouter
    override fun getNavigator(): AppRouter = navigator
    @get:JvmName("progressValue")
    lateinit var progress: CommonUiHelper
    override fun getProgress(): CommonUiHelper = progress

    override fun getPageType(): String {
        // Uses the source reported by a BaseActivity3; any other activity, or a null source, falls
        // back to the activity's simple class name.
        return ((activity as? BaseActivity3)?.getSource() ?: activity.javaClass.simpleName)
    }

    override val fromSource: String?
        get() = AppUtil.getFromSource(this)

    override fun onDialogDismissed() {
        // Avoids calling finish again on an activity that is already closing.
        if (activity.isFinishing) {
            return
        }
        activity.finish()
    }

    override fun showEmailStatus(email: String?, available: Boolean) {
        if (activity.isFinishing) {
            return
        }
        AppUtil.showAuthAlternativeDialog(this, email, available)
    }

    override fun showInfoMessage(message: String) {
        if (activity.isFinishing) {
            return
        }
        AppUtil.showMessageDialog(this, message)
    }

    override fun setTitleRes(resId: Int) {
        ErrorToastUtils.showToastRes(resId)
    }

    override fun showErrorMessage(message: String?) {
        DialogUtils.showResetPasswordDialog(activity, message, fromSource)
    }

    override fun showLoading() {
        progress.show(null)
    }

    override fun showShadowAccountLogin() {
        AppUtil.showShadowAccountLogin(this)
    }

    override fun dismissKeyboard() {
        if (activity.isFinishing) {
            return
        }
        AppUtil.hideKeyboard(activity)
    }

    override fun showSystemError() {
        ErrorToastUtils.showToastResource(R.string.sp_login_method_system_error)
    }

    override fun showToast(message: String?) {
        ErrorToastUtils.showToast(message)
    }

    override fun showPhoneStatus(phone: String?, available: Boolean) {
        if (activity.isFinishing) {
            return
        }
        AppUtil.showAuthDialog(this, phone, available)
    }

    /**
     * Despite its name, this starts SMS verification for the number and passes the callback
     * through.
     */
    override fun showOptionDialog(phoneNumber: String, callback: DialogListener) {
        if (activity.isFinishing) {
            return
        }
        AppUtil.startSmsVerification(this, phoneNumber, callback)
    }

    /**
     * Passes all four login values to the third-party binding step without change, nulls included.
     */
    override fun onLoginResult(token: String?, flag: Boolean?, type: String?, extra: String?) {
        AppUtil.startBindThirdParty(this, token, flag, type, extra)
    }

    override fun hideLoading() {
        progress.hide()
    }

    /** This view holds no input fields. */
    override fun clearFields() {}
}
