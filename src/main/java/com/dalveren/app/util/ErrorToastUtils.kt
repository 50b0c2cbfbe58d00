package com.dalveren.app.util

import com.dalveren.app.manager.ToastManager
import com.dalveren.es.R

/**
 * Toasts of the app's screens: a message, a string resource, a success message, or the generic
 * "something went wrong" error. All go through the app's ToastManager.
 */
object ErrorToastUtils {
    @JvmStatic
    fun show(message: String?) {
        showToast(message)
    }

    @JvmStatic
    fun showToast(message: String?) {
        if (!message.isNullOrEmpty()) {
            ToastManager.instance.showToast(message)
        }
    }

    @JvmStatic
    fun showSuccessToast(message: String?) {
        showToast(message)
    }

    @JvmStatic
    fun showToastRes(resId: Int) {
        ToastManager.instance.showToastResId(resId)
    }

    @JvmStatic
    fun showToastResource(resId: Int) {
        showToastRes(resId)
    }

    @JvmStatic
    fun showSystemErrorToast() {
        showToastRes(R.string.sp_unknown_error)
    }
}
