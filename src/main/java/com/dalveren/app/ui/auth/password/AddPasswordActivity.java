/*
 * Hosts the screen for adding or resetting a password. injectComponent builds a PasswordComponent
 * from an ActivityModule over this activity and the app-user component, keeps it for
 * getComponent(), and injects this activity's fields. initContentView then shows a
 * SetNewPasswordView built from the email, phone number and session token fields.
 * configureActionBar picks the title from userInfo, so injection must run before it or userInfo is
 * still null.
 */
package com.dalveren.app.ui.auth.password;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.ui.actionbar.ActionBarDelegate;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.es.R;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

import java.util.Objects;

public class AddPasswordActivity extends BaseActivity2 implements ComponentProvider {

  public String email;
  public String phoneNumber;
  public String sessionToken;
  public PasswordView component;
  public UserInfo userInfo;

  @Override
  public void injectComponent(AppUserComponent appUserComponent) {
    Objects.requireNonNull(appUserComponent);
    ActivityModule activityModule = new ActivityModule(this);
    ChatNetworkUtils.checkBuilderRequirement(activityModule, ActivityModule.class);
    ChatNetworkUtils.checkBuilderRequirement(appUserComponent, AppUserComponent.class);
    PasswordComponent passwordComponent = new PasswordComponent(activityModule, appUserComponent, null);
    component = passwordComponent;
    passwordComponent.injectAddPasswordActivity(this);
  }

  @Override
  public Object getComponent() {
    return component;
  }

  @Override
  public String getPageName() {
    return "my_profile_add_password";
  }

  @Override
  public void initContentView(Bundle savedInstanceState) {
    SetNewPasswordView view = new SetNewPasswordView(this, email, phoneNumber, sessionToken);
    // Constructing the view in code does not trigger onFinishInflate, so it is called by hand
    // before the view is attached.
    view.onFinishInflate();
    setContentLayout(view);
  }

  @Override
  public boolean isBackEnabled() {
    return true;
  }

  @Override
  public void configureActionBar(ActionBarDelegate.ActionBarConfig config) {
    config.setMode(1);
    config.homeIcon = 0;
    if (userInfo.loginHasPassword() || userInfo.hasPassword()) {
      config.titleResId = R.string.sp_label_reset_password;
    } else {
      config.titleResId = R.string.sp_set_new_password;
    }
  }
}
