package com.dalveren.app.ui.auth2

import android.app.Activity
import com.dalveren.app.ui.common.CommonUiHelper
import com.dalveren.app.ui.dialog.DialogListener
import com.dalveren.app.util.AppRouter

/**
 * Contract that auth screens offer to their logic: messages, dialogs, loading state, navigation
 * and login results.
 */
interface AuthView : ActivityFlow {
    val activity: Activity

    val navigator: AppRouter

    val progress: CommonUiHelper

    fun setTitleRes(resId: Int)

    override fun getPageType(): String

    fun showPhoneStatus(phone: String?, hasAccount: Boolean)

    fun showEmailStatus(email: String?, hasAccount: Boolean)

    fun dismissKeyboard()

    fun showShadowAccountLogin()

    fun showOptionDialog(phoneNumber: String, callback: DialogListener)

    fun showErrorMessage(message: String?)

    fun showInfoMessage(message: String)

    fun showToast(message: String?)

    fun showSystemError()

    fun showLoading()

    fun onDialogDismissed()

    /**
     * login is a boxed Boolean, so callers can pass null.
     */
    fun onLoginResult(openId: String?, login: Boolean?, deviceId: String?, binderId: String?)

    fun hideLoading()
}
