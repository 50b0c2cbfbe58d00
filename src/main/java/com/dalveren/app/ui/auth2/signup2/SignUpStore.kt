/*
 * Injectable PhoneSignupPresenter for SignUpView that passes the event bus and feature toggles
 * straight to its superclass.
 */
package com.dalveren.app.ui.auth2.signup2

import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager
import javax.inject.Inject

class SignUpStore @Inject constructor(
    eventBus: EventBus,
    featureToggleManager: FeatureToggleManager
) : PhoneSignupPresenter<SignUpView>(eventBus, featureToggleManager)
