package com.dalveren.app.ui.auth.phone;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.ui.actionbar.ActionBarDelegate.ActionBarConfig;
import com.dalveren.app.ui.auth.login.LoginView;
import com.dalveren.app.ui.auth.login.LoginViewComponent;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.ComponentProvider;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;

/**
 * The screen that asks for a phone number: its phone input has a code sent for the screen's
 * operation and seed, and the verify screen it opens answers in its place.
 */
public class PhoneAskActivity extends BaseActivity2 implements ComponentProvider {
    public String otpToken;
    public int target;
    public int tipRes;
    public int otpOperation;
    public String otpSeed;
    public String acquisitionSource;
    public String trackingScenario;

    public LoginView component;
    public PhoneInputView phoneInputView;

    @Override
    public void injectComponent(AppUserComponent appUserComponent) {
        LoginViewComponent.Builder builder = LoginViewComponent.builder();
        builder.appUserComponent = appUserComponent;
        builder.activityModule = new ActivityModule(this);
        this.component = builder.build();
    }

    @Override
    public Object getComponent() {
        return this.component;
    }

    @Override
    public void configureActionBar(ActionBarConfig actionBarConfig) {
        actionBarConfig.setMode(1);
        actionBarConfig.title = AppTools.getString(R.string.sp_label_login_phone_hint);
    }

    @Override
    public void initContentView(Bundle bundle) {
        phoneInputView = new PhoneInputView(this, target, tipRes, otpOperation, null, otpSeed, otpToken);
        phoneInputView.onFinishInflate();
        setContentLayout(phoneInputView);
    }
}
