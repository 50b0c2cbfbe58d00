package com.dalveren.app.ui.auth2.captcha

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.dalveren.app.network.http.data.captcha.GetCaptchaResponse
import com.dalveren.app.tracking.trackingerror.data.TrackContext
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.util.ErrorToastUtils
import com.dalveren.app.util.HasComponent
import com.dalveren.es.R
import com.ixtefen.android.appkit.tools.AppTools

/**
 * The captcha page: it fetches a captcha for [scenario] (the v4 OTP captcha when [isV4]), shows
 * its image, and checks the typed answer; an accepted answer closes the page with RESULT_OK and
 * the answer ("captcha") and its key ("captchaKey"), a refused one fetches a new captcha. The
 * context is the page's activity, whose component is a [LoginComponent].
 */
class CaptchaView(
    context: Context,
    val scenario: String,
    val phoneNumber: String?,
    val email: String?,
    val token: String?,
    val isV4: Boolean,
    val accountFlow: String?,
    val hasPassword: Boolean?,
    val hasPhone: Boolean?
) : FrameLayout(context), CaptchaHost {

    lateinit var presenter: CaptchaPresenter
    var useMockInteractor = false
    private var inflated = false
    private lateinit var captchaImage: ImageView
    private lateinit var captchaInput: EditText

    public override fun onFinishInflate() {
        super.onFinishInflate()
        if (inflated) return
        inflated = true
        captchaImage = ImageView(context)
        captchaImage.setOnClickListener { refresh() }
        captchaInput = EditText(context)
        captchaInput.id = R.id.etCaptcha
        captchaInput.setOnEditorActionListener(CaptchaEditorActionListener(this))
        val verify = Button(context)
        verify.setText(R.string.sp_label_confirm)
        verify.setOnClickListener { verify() }
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(captchaImage)
        layout.addView(captchaInput)
        layout.addView(verify)
        addView(layout)

        ((context as HasComponent<*>).component() as LoginComponent).inject(this)
        presenter.phoneNumber = phoneNumber
        presenter.email = email
        presenter.token = token
        presenter.fromSource = accountFlow
        presenter.trackingHelper?.also {
            it.scenario = scenario
            it.hasPassword = hasPassword
            it.hasPhone = hasPhone
        }
        refresh()
    }

    /** Fetches a new captcha; its image arrives in [showCaptcha]. */
    fun refresh() {
        if (isV4) {
            presenter.getCaptchaV4Interactor.scenario = scenario
            presenter.getCaptchaV4Interactor.submit(null)
        } else {
            // The fetch's request id, verify token and code travel as the phone, e-mail and
            // m_token of the captcha call, in that order.
            presenter.getCaptchaInteractor.also {
                it.scenario = scenario
                it.requestId = phoneNumber
                it.verifyToken = email
                it.verifyCode = token
                it.trackContext = presenter.trackingErrorType ?: TrackContext.UNKNOWN
                it.submit(null)
            }
        }
    }

    /** Checks the typed answer; an empty answer, or one being checked, is not sent. */
    fun verify() {
        val answer = captchaInput.text.toString().trim()
        if (answer.isEmpty() || presenter.isVerifying) return
        presenter.isVerifying = true
        presenter.trackingHelper?.track("verify")
        when {
            isV4 -> presenter.checkCaptchaV4Interactor.also { it.captcha = answer }.submit(null)
            useMockInteractor -> presenter.mockCheckCaptchaInteractor.get().submit(null)
            else -> presenter.checkCaptchaInteractor.also {
                it.captcha = answer
                it.captchaKey = presenter.captchaId
                it.scenario = scenario
                it.phone = phoneNumber
                it.email = email
                it.token = token
            }.submit(null)
        }
    }

    override fun findCachedViewById(id: Int): View? = findViewById(id)

    override fun showCaptcha(response: GetCaptchaResponse) {
        if (response.uri == null) {
            ErrorToastUtils.showToast(AppTools.getString(R.string.sp_unknown_error))
        } else {
            captchaImage.setImageURI(response.uri)
        }
    }

    override fun onCaptchaVerified() {
        val activity = context as Activity
        activity.setResult(Activity.RESULT_OK, Intent()
            .putExtra("captcha", captchaInput.text.toString().trim())
            .putExtra("captchaKey", presenter.captchaId))
        activity.finish()
    }

    override fun onCaptchaFailed(message: String?) {
        ErrorToastUtils.showToast(if (message.isNullOrEmpty()) AppTools.getString(R.string.sp_unknown_error) else message)
        captchaInput.setText("")
        refresh()
    }
}
