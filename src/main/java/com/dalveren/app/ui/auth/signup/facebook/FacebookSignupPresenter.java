package com.dalveren.app.ui.auth.signup.facebook;

import com.facebook.login.LoginManager;
import com.dalveren.app.domain.interactor.ImageUploadInteractor;
import com.dalveren.app.facebook.FacebookAuthData;
import com.dalveren.app.network.request.login.FacebookLoginRequest;
import com.dalveren.app.ui.auth.signup.thirdparty.ThirdPartySignupPresenter;

import java.io.Serializable;

/**
 * Sign-up with a Facebook sign-in: the form's name, email and cover go out with the Facebook
 * login request, and its failures come back through FacebookLoginFailHandler.
 */
public class FacebookSignupPresenter extends ThirdPartySignupPresenter {

    public FacebookAuthData authData;
    public final FacebookLoginFailHandler loginFailHandler = new FacebookLoginFailHandler(this);

    public FacebookSignupPresenter(com.dalveren.app.util.EventBus eventBus, ImageUploadInteractor imageUploadInteractor) {
        super(eventBus, imageUploadInteractor);
    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        loginFailHandler.register();
    }

    @Override
    public void unregisterListeners() {
        super.unregisterListeners();
        loginFailHandler.unregister();
    }

    /** The Facebook sign-in the sign-up is for. */
    @Override
    public void restoreState(Serializable serializable) {
        if (serializable instanceof FacebookAuthData) {
            authData = (FacebookAuthData) serializable;
        }
    }

    @Override
    public void submitThirdPartySignup(String name, String email, String birthday, String coverId) {
        if (authData == null) {
            return;
        }
        FacebookLoginRequest request = new FacebookLoginRequest(authData.getAccessToken(), name);
        request.email = email;
        request.portrait = coverId;
        request.send();
    }

    /** The form's submit goes through submitThirdPartySignup; nothing else is sent for the click. */
    @Override
    public void onSubmitClicked() {
    }

    /** Leaving the sign-up signs out of Facebook, so the next sign-in can pick another account. */
    @Override
    public void onCancelClicked() {
        LoginManager.getInstance().logOut();
    }
}
