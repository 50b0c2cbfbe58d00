/*
 * Declares the inject methods that fill password pages, forms and shared widgets with their
 * dependencies. It also declares lookups for an in-app update addon and an AppRouter.
 * AddPasswordActivity holds its implementation and returns it from getComponent().
 */
package com.dalveren.app.ui.auth.password;

import com.dalveren.app.activity.ActivityComponent;
import com.dalveren.app.activity.BaseActivity;

/**
 * Contract implemented by PasswordComponent on top of ActivityComponent and BaseActivity.
 */
public interface PasswordView extends ActivityComponent, BaseActivity {

  /**
   * PasswordComponent fills the view's presenter, user info, helpers and activity, throwing
   * NullPointerException if an app-user dependency is null.
   */
  void injectPasswordPage(CheckPasswordView checkPasswordView);

  void injectPasswordForm(PasswordFormView passwordFormView);

  // The injections every screen's component offers.
  void injectOptionRow(com.dalveren.app.ui.home.me.v3.OptionRow row);

  void injectFilePreviewActivity(com.dalveren.app.ui.filepreview.FilePreviewActivity activity);

  com.dalveren.app.inappupdate.addon.InAppUpdateAddon getInAppUpdateAddon();

  /**
   * Returns an AppRouter despite its name; PasswordComponent serves it from a memoized provider,
   * so repeated calls yield one instance.
   */
  com.dalveren.app.util.AppRouter getLocalStore();

  void injectFilePreviewPresenter(com.dalveren.app.ui.filepreview.FilePreviewPresenter presenter);

  void injectMaterialTabView(com.dalveren.app.ui.common.MaterialTabView view);

  void injectAvatarView(com.dalveren.app.ui.common.AvatarView view);

  void injectActionBarView(com.dalveren.app.ui.actionbar.ActionBarView view);

  void injectScamView(com.dalveren.app.ui.product.scam.ScamView view);
}
