/*
 * Activity that hosts the code-verification screen. injectComponent builds a LoginViewComponent
 * from the user component and this activity, and getComponent returns it. VerifyPhoneView's
 * constructor looks up that component, so injection must happen before initContentView.
 * initContentView builds a VerifyPhoneViewImpl from the public launch fields, inflates it by hand
 * and sets it as content. The action bar title is the titleResId string with only its first letter
 * capitalised.
 */
package com.dalveren.app.ui.auth.phone;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ixtefen.android.appkit.tools.AppTools;
import com.google.gson.JsonObject;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.ui.actionbar.ActionBarDelegate.ActionBarConfig;
import com.dalveren.app.ui.auth.login.LoginView;
import com.dalveren.app.ui.auth.login.LoginViewComponent;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.es.R;

import java.util.Objects;

public class VerifyPhoneActivity extends BaseActivity2 implements ComponentProvider {
    /**
     * The fields from here to finishOnBack are the launch parameters read once, when
     * initContentView builds the view.
     */
    public String title = "";
    public int titleResId = R.string.sp_label_verification_code;
    public int requestType;
    public int countryCode;
    public String phoneNumber;
    public boolean showTip = true;
    public String sourceTag;
    public String sessionToken;
    public String tracking;
    public int maxLength;
    public int[] allowedLengths;
    public String otpSecret;
    public int flowType;
    public int attemptCount;
    public String scenario;
    public boolean finishOnBack = false;

    public LoginView component;
    public VerifyPhoneView view;

    /**
     * Tracking payload holding only the scenario; a null scenario becomes a JSON null under Gson's
     * addProperty.
     */
    public JsonObject getTrackingData() {
        JsonObject data = new JsonObject();
        data.addProperty("scenario", scenario);
        return data;
    }

    @Override
    public void injectComponent(AppUserComponent appUserComponent) {
        LoginViewComponent.Builder builder = LoginViewComponent.builder();
        // Fails with NullPointerException before a null user component reaches the builder.
        Objects.requireNonNull(appUserComponent);
        builder.appUserComponent = appUserComponent;
        builder.activityModule = new ActivityModule(this);
        this.component = builder.build();
        // The activity is handed to the component right after it is built, and the same component
        // is what getComponent returns.
        component.showPhoneCodeInput(this);
    }

    @Override
    public Object getComponent() {
        return this.component;
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the back event is tracked after the default back handling; view
        // stays null until initContentView has run.
        super.onBackPressed();
        if (view != null) {
            view.trackingHelper.trackTarget("back");
        }
    }

    @Override
    public boolean hasActionBar() {
        return true;
    }

    public void onPrepared() {

    }

    public void onFinished() {

    }

    public void onValueChanged(String value) {

    }

    @Override
    public void configureActionBar(ActionBarConfig actionBarConfig) {
        // Example: a string "VERIFICATION CODE" becomes "Verification code". An empty string would
        // make charAt(0) throw StringIndexOutOfBoundsException.
        String lowerCase = AppTools.getString(titleResId).toLowerCase();
        actionBarConfig.setMode(1);
        actionBarConfig.title = Character.toUpperCase(lowerCase.charAt(0)) + lowerCase.substring(1);
        actionBarConfig.style = 0;
    }

    @Override
    public String getPageName() {
        return "verify_phone";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // This acts only for request code 12 when the first permission is granted and the view
        // already exists.
        if (requestCode == 12 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && view != null) {
            view.presenter.getClass();
        }
    }

    @Override
    public void initContentView(Bundle bundle) {
        VerifyPhoneViewImpl verifyPhoneView = new VerifyPhoneViewImpl(this, title,
                    requestType,
                    countryCode,
                    flowType,
                    phoneNumber,
                    otpSecret,
                    sessionToken,
                    tracking,
                    showTip,
                    finishOnBack,
                    sourceTag,
                    maxLength,
                    allowedLengths,
                    attemptCount,
                    scenario);
        // Inflation is triggered here by hand before the view is set as content.
        verifyPhoneView.onFinishInflate();
        // This assignment is what onBackPressed and onRequestPermissionsResult check against null.
        setContentLayout(view = verifyPhoneView);
    }
}
