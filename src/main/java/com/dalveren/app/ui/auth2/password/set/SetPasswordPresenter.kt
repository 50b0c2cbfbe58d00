package com.dalveren.app.ui.auth2.password.set

/**
 * The set-password page's logic: it hands the page to the current flow, which reads the password
 * through [view].
 */
class SetPasswordPresenter(private val page: SetPasswordActivity_) {
    fun view(): SetPasswordActivity_ = page

    /** The flow the page belongs to: the current one. */
    val flow get() = com.dalveren.app.ui.auth2.flow.FlowStateHolder.currentFlow

    /** Gives the entered password to [callback]. */
    fun submit(callback: SetPasswordCallback) {
        callback.onSetPassword(this)
    }
}
