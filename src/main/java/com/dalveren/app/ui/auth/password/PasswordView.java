package com.dalveren.app.ui.auth.password;

import com.dalveren.app.activity.ActivityComponent;

/**
 * Contract implemented by PasswordComponent on top of ActivityComponent.
 */
public interface PasswordView extends ActivityComponent {

  void injectPasswordPage(CheckPasswordView checkPasswordView);

  void injectPasswordForm(PasswordFormView passwordFormView);
}
