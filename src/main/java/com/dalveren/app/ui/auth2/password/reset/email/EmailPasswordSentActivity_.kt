package com.dalveren.app.ui.auth2.password.reset.email

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.app.ui.auth2.flow.FlowStateHolder
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.es.R

/**
 * The page shown once the password reset mail has gone out: it says so, and its button hands on to
 * the current flow ([EmailResetCallback.onContinue]).
 */
class EmailPasswordSentActivity_ : BaseActivity2() {

    override fun isAuthScreen(): Boolean = true

    override fun initContentView(savedInstanceState: Bundle?) {
        title = getString(R.string.sp_label_reset_password)
        val message = TextView(this)
        message.setText(R.string.sp_label_sent)
        val next = Button(this)
        next.setText(R.string.sp_label_continue)
        next.setOnClickListener { (FlowStateHolder.currentFlow as? EmailResetCallback)?.onContinue() }
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(message)
        layout.addView(next)
        setContentLayout(layout)
    }
}
