package com.dalveren.app.ui.auth2.signup

import com.dalveren.app.ui.auth2.signup2.PhoneSignupPresenter
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager
import javax.inject.Inject

/**
 * The phone sign-up presenter fixed to the sign-up form ([SignUpFormView]), with what the form's
 * "number already registered" buttons hand on to ([existedUserDelegate]).
 */
class SignUpPresenter2 @Inject constructor(
    eventBus: EventBus,
    featureToggleManager: FeatureToggleManager
) : PhoneSignupPresenter<SignUpFormView>(eventBus, featureToggleManager) {

    val existedUserDelegate = ExistedUserDelegate()
}
