/*
 * Builds the phone-number sign-up page. Injection in init supplies the presenter and the wallet
 * tracker. setupViews configures the terms links, the wallet opt-in checkbox, the phone input and
 * which third-party buttons show, and setupListeners routes the continue button to onNextClick.
 * onNextClick validates the phone field, logs an encrypted copy of the number and hands submission
 * to the presenter, which setupFacebookLogin attached to this view. The checkbox state is mirrored
 * into the static AuthFlowManager.pendingFlag, and trackingSession holds the presenter so the
 * wallet tooltip can read the acquisition source.
 */
package com.dalveren.app.ui.auth2.signup

import com.dalveren.app.apm.network.tcp.AppUtil.valueTrimmed
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat

import com.ixtefen.android.appkit.tools.AppTools
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.tracking.trackingerror.data.TrackContext
import com.dalveren.app.tracking.trackingerror.data.TrackEndpoint
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth.trackingerror.TrackingErrorHelper
import com.dalveren.app.ui.auth2.data.AuthFlowManager
import com.dalveren.app.ui.auth2.signup2.SignUpLoginBaseView
import com.dalveren.app.ui.auth2.tracking.SignupWalletTracker
import com.dalveren.app.ui.auth2.validator.PhoneInputValidator
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginController
import com.dalveren.app.util.ClickListenerWrapper
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.CryptoUtil
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.design.edittext.CustomRobotoEditText
import com.dalveren.es.R

import javax.inject.Inject

open class SignUpFormView(
    context: Context,
    isLogin: Boolean,
    from: String?
) : SignUpLoginBaseView(context, isLogin, from) {

    @Inject
    lateinit var presenter: SignUpPresenter2

    @Inject
    lateinit var trackingSession: SignupWalletTracker

    init {
        ((context as ComponentProvider).component as LoginComponent).inject(this)
        setId(R.id.signup_view)
        orientation = 1
        setBackgroundColor(AppTools.color(R.color.white))
        baseTrackingSession.pageType = fromSource
        // Gives the tracker the presenter so the wallet tooltip can read the acquisition source from
        // it.
        trackingSession.presenter = presenter
    }

    override fun setupFacebookLogin() {
        // setupViews later casts presenter.view to SignUpFormView, and that cast only works once
        // attachView(this) has run here.
        scope.bind(presenter)
        presenter.attachView(this)
        super.setupFacebookLogin()
    }

    override fun setupViews() {
        // terms of service and privacy policy links
        val agreement = com.amulyakhare.textie.f.h(context, R.string.sp_agree_to_terms)
        val tOS = agreement.c(R.string.sp_label_terms_of_service).b()
        tOS.c = AppTools.color(R.color.component_blue2)
        val tOSLink = tOS.a as com.amulyakhare.textie.d.b
        // The index given to NavigationClickListener picks the target: 0 for terms of service, 1
        // for privacy policy.
        tOSLink.e = ClickListenerWrapper(
            SignUpFormView.NavigationClickListener(
                0,
                this
            )
        )
        tOSLink.a()
        val pP = agreement.c(R.string.sp_label_privacy_policy).b()
        pP.c = AppTools.color(R.color.component_blue2)
        val pPLink = pP.a as com.amulyakhare.textie.d.b
        pPLink.e = ClickListenerWrapper(
            SignUpFormView.NavigationClickListener(
                1,
                this
            )
        )
        pPLink.a()
        val textView = findViewById<TextView>(R.id.tvShopeePolicyAgreement)
        agreement.g(textView)

        findViewById<TextView>(R.id.tvGdprHint).visibility = View.VISIBLE
        // Seeds the shared flag from the checkbox's initial state before the listener is attached,
        // so the flag is right even if the user never toggles it; after that, each toggle
        // overwrites the flag and logs a check_box click.
        AuthFlowManager.pendingFlag = findViewById<AppCompatCheckBox>(R.id.cbActivateWallet).isChecked
        findViewById<AppCompatCheckBox>(R.id.cbActivateWallet).setOnCheckedChangeListener(
            object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    AuthFlowManager.pendingFlag = isChecked
                    trackingSession.biTracker.trackClick("check_box", trackingSession.buildData())
                }
            }
        )
        val walletCheckBoxInfo =
            findViewById<TextView>(R.id.tvActivateWallet)
        // setup wallet feature
        setupActivateWalletCheckBoxText(walletCheckBoxInfo)

        // initialize next button
        val nextBtn = findViewById<TextView>(R.id.btnContinue)
        // Starts disabled because the field begins empty; the watcher below enables it once any
        // character is present and disables it again when the text is cleared or the Editable is
        // null.
        nextBtn.isEnabled = false
        findViewById<CustomRobotoEditText>(R.id.etPhoneNumber).addValidator(
            PhoneInputValidator(context)
        )

        // disable submit button when input is empty
        findViewById<CustomRobotoEditText>(R.id.etPhoneNumber).editText?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
                    // no action required
                }

                override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
                    // no action required
                }

                override fun afterTextChanged(s: Editable?) {
                    findViewById<TextView>(R.id.btnContinue).isEnabled =
                        !(s == null || s.isEmpty())
                    // userTextChanged is cleared while PhoneNumberHelper runs and set back
                    // afterwards, so if those calls change the text, the nested afterTextChanged
                    // sees false and skips this block instead of recursing; a max length of -1
                    // triggers revalidateSavedPhone.
                    if (userTextChanged) {
                        userTextChanged = false
                        val maxLength =
                            PhoneNumberHelper.getMaxInputLength(context, s)
                        if (-1 == maxLength) {
                            PhoneNumberHelper.revalidateSavedPhone()
                        }
                        userTextChanged = true
                    }
                }
            }
        )
        findViewById<FrameLayout>(R.id.btnConnectApple).visibility =
            if (isFeatureToggleOn()) View.VISIBLE else View.GONE
        findViewById<FrameLayout>(R.id.btnConnectLine).visibility =
            if (isSpainRegionAllowed()) View.VISIBLE else View.GONE
        findViewById<FrameLayout>(R.id.btnConnectGoogle).visibility =
            if (isHuaweiBlocked()) View.VISIBLE else View.GONE

        openWhatsAppEntry()
        WhatsappLoginController.initialize()
        // The wallet opt-in row shows only when both the feature toggle and the rnConfigProvider
        // flag are on, and either one off hides it; the casts need presenter.view to already be
        // this view.
        if ((presenter.view as SignUpFormView).featureToggleManager
                .isToggleOnOrDefault("374348c479e3ff8a3d242b99dfa0e1d1072905c77140ace0496d0798d04e61e3", null) &&
            (presenter.view as SignUpFormView).rnConfigProvider
                .isEnabled("newWalletActivationFromSignup")
        ) {
            findViewById<LinearLayout>(R.id.layoutActivateWallet).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.layoutActivateWallet).visibility = View.GONE
        }
    }

    /**
     * validate() runs the phone field's validators, including the PhoneInputValidator added in
     * setupViews. On success, only the CryptoUtil-encrypted number goes into the next click
     * payload before the presenter submits. On failure, a local SMS-signup error with code 1001 is
     * reported and nothing is submitted.
     */
    fun onNextClick() {
        if (findViewById<CustomRobotoEditText>(R.id.etPhoneNumber).validate()) {
            with(trackingSession) {
                val number = getPhoneNumberValue()
                val payload = JsonObject()
                payload.addProperty("phone", CryptoUtil.encrypt(number))
                biTracker.trackClick("next", "", payload)
            }
            presenter.submitSignupRequest()
        } else {
            TrackingErrorHelper.tracker.reportLocal(
                TrackContext.SIGN_UP_WITH_SMS,
                TrackEndpoint.LOCAL_SIGNUP_WITH_SMS,
                1001
            )
        }
    }

    /**
     * Falls back to an empty string when the inner editText or its text is missing, so callers
     * always get a String.
     */
    override fun getPhoneNumberValue(): String {
        return findViewById<CustomRobotoEditText>(R.id.etPhoneNumber).editText?.text?.toString()
            ?: ""
    }

    override fun getPageType(): String {
        return "sign_up"
    }

    override fun setupListeners() {
        findViewById<TextView>(R.id.btnContinue).setOnClickListener { onNextClick() }
    }

    override fun submitSignupRequest() {
        presenter.submitSignupRequest()
    }

    /** WhatsApp is the other way in that this page starts; the other buttons only show or hide. */
    override fun setupOtherLogins() {
        findViewById<FrameLayout>(R.id.btnConnectWhatsapp).setOnClickListener { showWhatsappSignUpDialog() }
    }

    override fun clearFields() {
        findViewById<CustomRobotoEditText>(R.id.etPhoneNumber).setError(null)
    }

    override fun onPhoneResponse() {
        hideLoading()
    }

    /**
     * Goes through the same path as tapping continue, so validation and tracking run again before
     * the presenter submits.
     */
    override fun showVerificationPage() {
        onNextClick()
    }

    override fun openWhatsAppEntry() {
        findViewById<FrameLayout>(R.id.btnConnectWhatsapp).visibility =
            if (WhatsappLoginController.isEnabled()) View.VISIBLE else View.GONE
    }

    /**
     * ImageSpan measures and draws with the drawable's bounds, so they are set to its intrinsic
     * size; with empty bounds the icon would take no space. Returns null when the resource cannot
     * be loaded.
     */
    fun getWalletInfoIcon(): Drawable? {
        // load the icon
        return ContextCompat.getDrawable(context, R.drawable.ic_wallet_info)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }

    fun setupActivateWalletCheckBoxText(
        textView: TextView
    ) {
        val infoText =
            AppTools.string(R.string.sp_activate_shopeepay)
        textView.text = infoText

        // The plain text is assigned first, so if the icon is missing the label still shows, just
        // without the icon or tooltip.
        val walletInfoIcon = getWalletInfoIcon() ?: return

        // add an ending
        val walletInfoInfoEnd = " x"

        // prepare the icon
        val markerText = infoText + walletInfoInfoEnd
        // Covers only the last character, the x of the appended ending. For an infoText of 20
        // characters, markerText has 22 and the span runs from 21 to 22. The ImageSpan draws the
        // icon in place of that x, and the ClickableSpan on the same range makes only the icon
        // tappable.
        val markerStart: Int = markerText.length - 1
        val markerEnd: Int = markerText.length
        val marker = ImageSpan(walletInfoIcon, ImageSpan.ALIGN_BOTTOM)

        // prepare the link
        val infoSpan: ClickableSpan = object : ClickableSpan() {
            // Logs a tool_tips impression with the acquisition source from the presenter given to
            // trackingSession in init, using an empty string when that source is null, then opens
            // an info dialog with a single OK button.
            override fun onClick(widget: View) {
                val trackPayload = JsonObject()
                trackPayload.addProperty(
                    "acquisition_source",
                    trackingSession.presenter.getAcquisitionSource() ?: ""
                )
                trackingSession.biTracker.trackSectionImpression(
                    "tool_tips",
                    "activate_shopee_wallet",
                    listOf(trackPayload)
                )
                DialogUtils.showDialog(
                    activity,
                    AppTools.string(
                        R.string.sp_shopeepay_info
                    ),
                    "",
                    AppTools.string(R.string.sp_label_ok),
                    null
                )
            }
        }

        // apply link and icon
        val markerInfoText =
            SpannableString(markerText).apply {
                setSpan(marker, markerStart, markerEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(infoSpan, markerStart, markerEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

        textView.text = markerInfoText
        // Without LinkMovementMethod the ClickableSpan never receives taps, so the icon would draw
        // but clicks would do nothing.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * getMaxInputLength is called only for a non-blank trimmed value, and its returned length is
     * not used here.
     */
    fun validatePhoneNumber() {
        val contact =
            findViewById<CustomRobotoEditText>(R.id.etPhoneNumber).valueTrimmed()
        if (contact.isNotBlank()) {
            PhoneNumberHelper.getMaxInputLength(
                context,
                findViewById<CustomRobotoEditText>(R.id.etPhoneNumber).editText?.editableText
            )
        }
    }

    /**
     * Index 0 logs terms_condition and opens the terms of service, and 1 logs privacy_policy and
     * opens the privacy policy; any other index throws.
     */
    class NavigationClickListener constructor(
        private val index: Int,
        private val signUpView: SignUpFormView
    ) :
        View.OnClickListener {
        override fun onClick(view: View) {
            when (index) {
                0 -> {
                    signUpView.trackingSession.track("terms_condition")
                    signUpView.navigator.openTermsOfService()
                }
                1 -> {
                    signUpView.trackingSession.track("privacy_policy")
                    signUpView.navigator.openPrivacyPolicy()
                }
                else -> throw NullPointerException()
            }
        }
    }
}
