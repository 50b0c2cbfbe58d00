package com.dalveren.app.ui.auth.signup.apple;

import com.dalveren.app.domain.interactor.ImageUploadInteractor;
import com.dalveren.app.apple.AppleAuthData;
import com.dalveren.app.network.request.login.AppleLoginRequest;
import com.dalveren.app.ui.auth.signup.thirdparty.ThirdPartySignupPresenter;

import java.io.Serializable;

/**
 * Sign-up with an Apple sign-in: the form's name, email and cover go out with the
 * Apple login request.
 */
public class AppleSignupPresenter extends ThirdPartySignupPresenter {

    public AppleAuthData authData;

    public AppleSignupPresenter(com.dalveren.app.util.EventBus eventBus, ImageUploadInteractor imageUploadInteractor) {
        super(eventBus, imageUploadInteractor);
    }

    /** The Apple sign-in the sign-up is for. */
    @Override
    public void restoreState(Serializable serializable) {
        if (serializable instanceof AppleAuthData) {
            authData = (AppleAuthData) serializable;
        }
    }

    @Override
    public void submitThirdPartySignup(String name, String email, String birthday, String coverId) {
        if (authData == null) {
            return;
        }
        AppleLoginRequest request = new AppleLoginRequest();
        request.setIdentityToken(authData.getIdToken());
        request.setAuthorizationCode(authData.getCode());
        request.setFirstName(authData.getFirstName());
        request.setLastName(authData.getLastName());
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
