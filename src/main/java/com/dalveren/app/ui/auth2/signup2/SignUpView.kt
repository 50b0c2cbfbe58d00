package com.dalveren.app.ui.auth2.signup2

import android.content.Context
import com.dalveren.app.ui.auth2.signup2.stub.PhoneNumberStub
import com.dalveren.app.ui.auth2.signup2.stub.SocialLoginStub
import com.dalveren.app.ui.auth2.signup2.tracking.SignUpTracker
import javax.inject.Inject

/**
 * The sign-up page as its presenter, its bus handler and its text watcher see it: the phone number
 * part and the other sign-in options (stubs inflated on first use), the sign-up tracking session
 * and what clears the phone number field.
 */
abstract class SignUpView(
    context: Context,
    isReturningUser: Boolean,
    acquisitionSource: String?
) : SignUpLoginBaseView(context, isReturningUser, acquisitionSource) {

    @Inject
    lateinit var presenter: SignUpStore

    @Inject
    lateinit var trackingSession: SignUpTracker

    lateinit var stubLayoutLoginPhone: PhoneNumberStub

    lateinit var stubLayoutSocialLogin: SocialLoginStub

    /** Clears what the last check left on the phone number field. */
    abstract override fun clearFields()

    /** Public, so that the activity that builds the view in code can call it. */
    public override fun onFinishInflate() {
        super.onFinishInflate()
    }
}
