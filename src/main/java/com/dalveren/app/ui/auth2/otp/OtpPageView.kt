package com.dalveren.app.ui.auth2.otp

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.ActivityFlow
import com.dalveren.app.util.ComponentProvider
import com.dalveren.es.R

/**
 * The OTP page: where and by which channel the code went, the code input, the button that has the
 * flow check it and the resend link, which counts down the seconds until a new code may be asked
 * for. The hosting context must be a ComponentProvider whose component is a LoginComponent.
 */
class OtpPageView(
    context: Context,
    val flow: OtpFlow,
    private val emphasizeWhatsAppOtp: Boolean
) : OtpView(context) {

    private val messageView = TextView(context)
    private val codeInput = EditText(context)
    private val nextButton = Button(context)
    private val resendView = TextView(context)
    private val countdown = Runnable { updateResend() }

    init {
        ((context as ComponentProvider).component as LoginComponent).inject(this)
        orientation = VERTICAL
        setBackgroundColor(AppTools.color(R.color.white))
        presenter = OtpPresenter(flow)
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        messageView.text = getSentMessage(flow, context, emphasizeWhatsAppOtp)
        codeInput.inputType = InputType.TYPE_CLASS_NUMBER
        codeInput.gravity = Gravity.CENTER
        codeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                nextButton.isEnabled = !s.isNullOrBlank()
            }
        })
        nextButton.setText(R.string.sp_label_next)
        nextButton.isEnabled = false
        nextButton.setOnClickListener { presenter.verify(codeInput.text.toString().trim()) }
        resendView.gravity = Gravity.CENTER
        resendView.setPadding(0, padding, 0, padding)
        resendView.setOnClickListener { proceed() }
        addView(messageView)
        addView(codeInput, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(nextButton, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(resendView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        trackingSession.presenter = presenter
        trackingSession.fromSource = (context as? ActivityFlow)?.fromSource
        presenter.takeView(this)
        updateResend()
    }

    override fun proceed() {
        if (presenter.resend()) {
            messageView.text = getSentMessage(flow, context, emphasizeWhatsAppOtp)
            codeInput.text = null
        }
        updateResend()
    }

    private fun updateResend() {
        removeCallbacks(countdown)
        val label = context.getString(R.string.sp_label_resend)
        val left = OtpState.cooldownLeft()
        resendView.isEnabled = left == 0
        resendView.text = if (left == 0) label else "$label ($left s)"
        if (left > 0) {
            postDelayed(countdown, 1000)
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(countdown)
        super.onDetachedFromWindow()
    }

    override fun onDestroy() {
        removeCallbacks(countdown)
        presenter.dropView()
    }
}
