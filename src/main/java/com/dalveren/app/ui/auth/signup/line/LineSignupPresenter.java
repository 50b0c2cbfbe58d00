package com.dalveren.app.ui.auth.signup.line;

import com.dalveren.app.domain.interactor.ImageUploadInteractor;
import com.dalveren.user.externalaccount.line.LineAuthData;
import com.dalveren.app.ui.auth.signup.thirdparty.ThirdPartySignupView;
import com.dalveren.es.R;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.ui.auth.signup.thirdparty.ThirdPartySignupPresenter;

import java.io.Serializable;

/**
 * Sign-up with a LINE sign-in: the app has no LINE login request, so a
 * submitted form reports the LINE login error.
 */
public class LineSignupPresenter extends ThirdPartySignupPresenter {

    public LineAuthData authData;

    public LineSignupPresenter(com.dalveren.app.util.EventBus eventBus, ImageUploadInteractor imageUploadInteractor) {
        super(eventBus, imageUploadInteractor);
    }

    /** The LINE sign-in the sign-up is for. */
    @Override
    public void restoreState(Serializable serializable) {
        if (serializable instanceof LineAuthData) {
            authData = (LineAuthData) serializable;
        }
    }

    @Override
    public void submitThirdPartySignup(String name, String email, String birthday, String coverId) {
        if (authData == null) {
            return;
        }
        ((ThirdPartySignupView) view).showError(AppTools.getString(R.string.sp_label_line_login_error));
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
