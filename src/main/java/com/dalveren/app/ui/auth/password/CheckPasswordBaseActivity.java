/*
 * Activity that hosts the verify-password page. injectComponent builds a PasswordComponent from an
 * ActivityModule and the user component, stores it, and injects this activity with it.
 * getComponent then hands the same object to CheckPasswordView, whose constructor injects itself
 * from it. The content is a CheckPasswordLayout built in code, with a back-enabled action bar
 * titled from sp_verify_password, and the page is reported under the name change_password.
 */
package com.dalveren.app.ui.auth.password;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.ui.actionbar.ActionBarDelegate.ActionBarConfig;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.es.R;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

import java.util.Objects;

public class CheckPasswordBaseActivity
  extends BaseActivity2
  implements ComponentProvider
{

  public PasswordView presenter;

  @Override
  public void injectComponent(AppUserComponent appUserComponent) {
    // Fails fast on a null user component before any module is built from it.
    Objects.requireNonNull(appUserComponent);
    ActivityModule activityModule = new ActivityModule(this);
    ChatNetworkUtils.checkBuilderRequirement(activityModule, ActivityModule.class);
    ChatNetworkUtils.checkBuilderRequirement(appUserComponent, AppUserComponent.class);
    PasswordComponent component = new PasswordComponent(activityModule, appUserComponent, null);
    // The stored component is what getComponent returns, so it must be set before initContentView
    // constructs the layout, since CheckPasswordView's constructor reads it.
    presenter = component;
    component.injectBaseActivity(this);
  }

  @Override
  public Object getComponent() {
    return presenter;
  }

  @Override
  public void initContentView(Bundle savedInstanceState) {
    CheckPasswordLayout checkpasswordlayout = new CheckPasswordLayout(this);
    // A layout built with new is not inflated from XML, so Android never calls onFinishInflate for
    // it. Calling it here inflates check_password_layout and triggers the view binding; the
    // inflated flag keeps a second call from inflating again.
    checkpasswordlayout.onFinishInflate();
    setContentLayout(checkpasswordlayout);
  }

  @Override
  public boolean isBackEnabled() {
    return true;
  }

  @Override
  public void configureActionBar(ActionBarConfig config) {
    config.setMode(1);
    config.titleResId = R.string.sp_verify_password;
    config.style = 0;
  }

  @Override
  public String getPageName() {
    return "change_password";
  }

}
