package com.dalveren.app.ui.auth2.otp

import android.content.Context
import android.widget.LinearLayout
import com.dalveren.app.ui.auth2.otp3rd.config.ChannelConfig
import com.dalveren.app.ui.auth2.tracking.OtpTracker
import com.dalveren.app.ui.base.BaseView

/**
 * The OTP page's view as its activity and helpers see it: its presenter, its tracking session and
 * [proceed], which has a new code sent by the selected channel.
 */
abstract class OtpView(context: Context) : LinearLayout(context), BaseView {

    lateinit var presenter: OtpPresenter

    lateinit var trackingSession: OtpTracker

    abstract fun proceed()

    /** The third-party code channels (WhatsApp, Viber) and whether each is offered. */
    val otp3rdConfig: ChannelConfig
        get() = ChannelConfig.Holder.instance

    /** The channel picked on the channel page; null when none was picked. */
    fun onChannelSelected(channel: Int?) {
        if (channel == null) return
        presenter.selectChannel(channel)
        proceed()
    }

    /** Public, so that the activity that builds the view in code can call it. */
    public override fun onFinishInflate() {
        super.onFinishInflate()
    }
}
