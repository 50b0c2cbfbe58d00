/*
 * Third-party sign-up view wired through the AndroidAnnotations notifier pattern. init registers
 * this view with its own OnViewChangedNotifier, onFinishInflate inflates the layout once and fires
 * that notifier, and onViewChanged then attaches click handlers, validators and the terms links.
 * The sign-up button logs a tracking event, checks the username and then the email, and only then
 * calls presenter.submitThirdPartySignup, while the avatar button launches a photo picker. Because
 * onViewChanged also binds the presenter and calls onInit, the presenter starts only after
 * inflation.
 */
package com.dalveren.app.ui.auth2.signup

import com.dalveren.app.apm.network.tcp.AppUtil.valueTrimmed
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.ixtefen.android.appkit.tools.AppTools
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.tracking.trackingerror.data.TrackEndpoint
import com.dalveren.app.ui.auth.signup.thirdparty.ThirdPartySignupPresenter
import com.dalveren.app.ui.auth.trackingerror.TrackingErrorHelper
import com.dalveren.app.ui.auth2.flow.FlowStateHolder
import com.dalveren.app.ui.auth2.validator.EmailInputValidator
import com.dalveren.app.ui.photo.PhotoProxyActivity_
import com.dalveren.app.util.ClickListenerWrapper
import com.dalveren.app.util.ErrorToastUtils
import com.dalveren.design.edittext.CustomRobotoEditText
import com.dalveren.es.R

import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class ThirdPartySignUpView(context: Context?, presenter: ThirdPartySignupPresenter) :
    ThirdPartySignUpBaseView(context, presenter),
    HasViews, OnViewChangedListener {
    /**
     * Keeps the layout from being inflated twice if onFinishInflate is called again.
     */
    private var inflated = false
    private val viewNotifier: OnViewChangedNotifier = OnViewChangedNotifier()

    public override fun onFinishInflate() {
        if (!inflated) {
            inflated = true
            View.inflate(getContext(), R.layout.signup_3rd_page_view, this)
            // Inflation comes before the notification because onViewChanged looks up child views
            // that exist only once the layout is inflated.
            viewNotifier.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    override fun <T : View?> internalFindViewById(id: Int): T {
        return findViewById<View>(id) as T
    }

    override fun onViewChanged(hasViews: HasViews) {
        // Either lookup may return null if the layout lacks that view, in which case its listener
        // is simply not attached.
        var child: View? = hasViews.internalFindViewById<View>(R.id.btnSignUp)
        val child1: View? = hasViews.internalFindViewById<View>(R.id.btnProfileImage)
        if (child != null) {
            child.setOnClickListener(object : View.OnClickListener {
                public override fun onClick(view: View?) {
                    val endpoint = TrackEndpoint.LOCAL_THIRD_PARTY_SIGNUP
                    val trackingSession = this@ThirdPartySignUpView.trackingSession
                    val payload = JsonObject()
                    payload.addProperty("register_channel", trackingSession.getThirdPartyType())
                    val fromSource = trackingSession.fromSource
                    if (fromSource != null && fromSource.isNotEmpty()) {
                        payload.addProperty("from_source", fromSource)
                    }
                    val acquisitionSource =
                        FlowStateHolder.currentFlow?.getTrackingData()?.get("acquisition_source")
                    // Branches on runtime type because JsonObject.addProperty has separate
                    // overloads for Character, Boolean, Number and String; an empty string, null
                    // or any other type leaves acquisition_source out of the payload.
                    when (acquisitionSource) {
                        is Char -> payload.addProperty("acquisition_source", acquisitionSource)
                        is Boolean -> payload.addProperty("acquisition_source", acquisitionSource)
                        is Number -> payload.addProperty("acquisition_source", acquisitionSource)
                        is String -> if (acquisitionSource.isNotEmpty()) {
                            payload.addProperty("acquisition_source", acquisitionSource)
                        }
                    }
                    trackingSession.biTracker.trackClick("sign_up", payload)
                    val username =
                        findViewById<CustomRobotoEditText>(R.id.edtUsername).valueTrimmed()
                    val email =
                        findViewById<CustomRobotoEditText>(R.id.edtEmail).valueTrimmed()
                    // The username is checked first and the email only after it passes. An empty
                    // email is accepted without running the validator, so only a non-empty email
                    // that fails EmailInputValidator blocks sign-up. Each failure reports a local
                    // error, 1002 or 1003, and shows a toast without submitting.
                    if (!AppUtil.isValidUsername(username)) {
                        TrackingErrorHelper.tracker.reportLocal(
                            TrackingErrorHelper.resolveConnectContext(presenter),
                            endpoint,
                            1002
                        )
                        ErrorToastUtils.show(AppTools.string(R.string.sp_error_user_name_format))
                    } else if (!TextUtils.isEmpty(email) &&
                        !findViewById<CustomRobotoEditText>(R.id.edtEmail).validate()
                    ) {
                        TrackingErrorHelper.tracker.reportLocal(
                            TrackingErrorHelper.resolveConnectContext(presenter),
                            endpoint,
                            1003
                        )
                        ErrorToastUtils.show(AppTools.string(R.string.sp_invalid_email))
                    } else {
                        presenter.submitThirdPartySignup(username, email, "", avatar)
                    }
                }
            })
        }
        if (child1 != null) {
            child1.setOnClickListener(object : View.OnClickListener {
                public override fun onClick(view: View?) {
                    val context = this@ThirdPartySignUpView.context
                    val intent = Intent(context, PhotoProxyActivity_::class.java)
                    intent.putExtra("fromAlbum", true)
                    intent.putExtra("applyCrop", true)
                    intent.putExtra("resource_id", R.string.sp_camera_hint_sign_up)
                    // startActivityForResult is only available on an Activity, so the picked photo
                    // comes back to that Activity with request code 4; any other Context starts
                    // the picker with no result delivered.
                    if (context is Activity) {
                        context.startActivityForResult(intent, 4, null)
                    } else {
                        context.startActivity(intent, null)
                    }
                }
            })
        }
        scope.bind(presenter)
        // The view is assigned before onInit, so anything onInit does through presenter.view
        // already reaches this view.
        presenter.view = this
        presenter.onInit()

        /*
         * TOS link
         */
        val regAck = findViewById<TextView>(R.id.tvRegAck)
        // Same link setup as the phone sign-up form: index 0 goes to LinkClickListener for terms
        // of service and 1 for privacy policy.
        val agreement = com.amulyakhare.textie.f.h(regAck.context, R.string.sp_agree_to_terms)
        val tOS = agreement.c(R.string.sp_label_terms_of_service).b()
        tOS.c = AppTools.color(R.color.component_blue2)
        val tOSLink = tOS.a as com.amulyakhare.textie.d.b
        tOSLink.e = ClickListenerWrapper(LinkClickListener(0, this))
        tOSLink.a()
        val pP = agreement.c(R.string.sp_label_privacy_policy).b()
        pP.c = AppTools.color(R.color.component_blue2)
        val pPLink = pP.a as com.amulyakhare.textie.d.b
        pPLink.e = ClickListenerWrapper(LinkClickListener(1, this))
        pPLink.a()
        agreement.g(regAck)
        val tvGdprHint: TextView = findViewById(R.id.tvGdprHint)
        tvGdprHint.visibility = View.VISIBLE
        findViewById<CustomRobotoEditText>(R.id.edtEmail).addValidator(
            EmailInputValidator(
                context
            )
        )
        findViewById<CustomRobotoEditText>(R.id.edtUsername).editText?.addTextChangedListener(
            UsernameTextWatcher(this)
        )
    }

    init {
        // Makes viewNotifier the current notifier just long enough for
        // registerOnViewChangedListener to add this view to it, then restores the previous one so
        // other views under construction keep theirs. This runs during construction, before
        // onFinishInflate can fire it.
        val previousNotifier: OnViewChangedNotifier? =
            OnViewChangedNotifier.replaceNotifier(viewNotifier)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }
}
