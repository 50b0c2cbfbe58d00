package com.dalveren.app.ui.auth.signup.google;

import com.dalveren.app.domain.interactor.ImageUploadInteractor;
import com.dalveren.app.google.GoogleAccount;
import com.dalveren.app.network.request.login.GoogleLoginRequest;
import com.dalveren.app.ui.auth.signup.thirdparty.ThirdPartySignupPresenter;

import java.io.Serializable;

/**
 * Sign-up with a Google sign-in: the form's name, email and cover go out with the
 * Google login request.
 */
public class GoogleSignupPresenter extends ThirdPartySignupPresenter {

    public GoogleAccount authData;

    public GoogleSignupPresenter(com.dalveren.app.util.EventBus eventBus, ImageUploadInteractor imageUploadInteractor) {
        super(eventBus, imageUploadInteractor);
    }

    /** The Google sign-in the sign-up is for. */
    @Override
    public void restoreState(Serializable serializable) {
        if (serializable instanceof GoogleAccount) {
            authData = (GoogleAccount) serializable;
        }
    }

    @Override
    public void submitThirdPartySignup(String name, String email, String birthday, String coverId) {
        if (authData == null) {
            return;
        }
        GoogleLoginRequest request = new GoogleLoginRequest();
        request.setIdentityToken(authData.getIdentityToken());
        request.setUsername(name);
        request.setEmail(email);
        request.setPortrait(coverId);
        request.send();
    }

    /** The form's submit goes through submitThirdPartySignup; nothing else is sent for the click. */
    @Override
    public void onSubmitClicked() {
    }

    /** Leaving the form keeps the sign-in; nothing is sent. */
    @Override
    public void onCancelClicked() {
    }
}
