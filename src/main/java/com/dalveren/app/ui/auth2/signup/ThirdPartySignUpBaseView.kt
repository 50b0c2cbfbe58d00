package com.dalveren.app.ui.auth2.signup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth.signup.thirdparty.ThirdPartySignupPresenter
import com.dalveren.app.ui.auth.signup.thirdparty.ThirdPartySignupView
import com.dalveren.app.ui.auth2.tracking.ThirdPartyTracker
import com.dalveren.app.ui.photo.PhotoProxyActivity_
import com.dalveren.app.util.ActivityUtil
import com.dalveren.app.util.AppRouter
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.ErrorToastUtils
import com.dalveren.design.edittext.CustomRobotoEditText
import com.dalveren.es.R

/**
 * The third-party sign-up page's base: it holds the sign-in's presenter, shows what the presenter
 * reports (errors, an account already linked, a missing e-mail) and takes the profile photo: a
 * picked photo (request code 4) is prepared by the presenter and its path becomes [avatar], the
 * portrait the sign-up sends. The context must be a ComponentProvider whose component is a
 * LoginComponent.
 */
abstract class ThirdPartySignUpBaseView(
    context: Context?,
    val presenter: ThirdPartySignupPresenter
) : LinearLayout(context), ThirdPartySignupView {

    lateinit var trackingSession: ThirdPartyTracker
    lateinit var navigator: AppRouter
    lateinit var scope: ActivityUtil

    /** The prepared profile photo's path, or the cover id set by the presenter; empty until then. */
    var avatar: String = ""

    init {
        ((getContext() as ComponentProvider).getComponent() as LoginComponent).inject(this)
        orientation = VERTICAL
        trackingSession.presenter = presenter
    }

    /** A photo picked for the profile (request code 4) is handed to the presenter to prepare. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != 4 || resultCode != Activity.RESULT_OK) return
        val path = data?.getStringExtra(PhotoProxyActivity_.EXTRA_IMAGE_PATH) ?: return
        presenter.submitCoverImage(path)
    }

    override fun showError(message: String?) {
        ErrorToastUtils.show(message)
    }

    override fun showErrorWithCode(errorCode: Int, message: String?) {
        ErrorToastUtils.show(message)
    }

    /** The server's message names the account the sign-in is already linked to. */
    override fun showAccountLinked(userName: String?) {
        ErrorToastUtils.show(userName)
    }

    /** The sign-in gave no e-mail: the e-mail field asks for one. */
    override fun showEmailRequired(reg_source: String?) {
        val email = findViewById<CustomRobotoEditText>(R.id.edtEmail)
        email.setError(context.getString(R.string.sp_label_email_required))
        email.requestFocus()
    }

    override fun updateProfileInfo(username: String?, email: String?, gender: Int, signupBirthday: Int) {
        username?.let { findViewById<CustomRobotoEditText>(R.id.edtUsername).editText?.setText(it) }
        email?.let { findViewById<CustomRobotoEditText>(R.id.edtEmail).editText?.setText(it) }
    }

    override fun onCoverImageProcessed(processedPath: String?) {
        setCoverId(processedPath)
    }

    override fun setCoverId(coverId: String?) {
        avatar = coverId ?: ""
    }
}
