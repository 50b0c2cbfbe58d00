/*
 * Base view for the verify-password page. It holds the widgets and strings that the subclass
 * binds, plus the injected helpers, presenter, user info and feature flags. The constructor
 * injects those fields from the hosting activity's component, so the page can be created only
 * inside a context that provides a PasswordView component.
 */
package com.dalveren.app.ui.auth.password;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.react.modules.app.data.ReactFeatureFlags;
import com.dalveren.app.ui.common.CommonUiHelper;
import com.dalveren.app.util.ActivityUtil;
import com.dalveren.app.util.AppRouter;
import com.dalveren.app.util.ComponentProvider;

import javax.inject.Inject;

public class CheckPasswordView extends LinearLayout {

  public Activity activity;
  public MaterialEditText newPasswordInput;
  public String currentPasswordHint;
  public TextView forgotPasswordText;
  public String continueLabel;
  public Button actionButton;
  @Inject
  public ActivityUtil viewHelper;
  @Inject
  public CommonUiHelper loadingDialog;
  @Inject
  public CheckPasswordPresenter presenter;
  @Inject
  public AppRouter trackingHelper;
  @Inject
  public UserInfo userInfo;
  @Inject
  public ReactFeatureFlags reactAppData;

  public CheckPasswordView(Context context) {
    super(context);
    // The context must implement ComponentProvider and return a PasswordView; any other context
    // throws a ClassCastException here.
    PasswordView component = (PasswordView) ((ComponentProvider) context).getComponent();
    // Injection runs inside the constructor, so the @Inject fields are set before the subclass
    // constructor continues and before onViewChanged uses the presenter.
    component.injectPasswordPage(this);
  }

}
