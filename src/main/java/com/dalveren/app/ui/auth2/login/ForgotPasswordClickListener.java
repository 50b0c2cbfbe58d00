/*
 * Logs a "forgot_password" click and opens the password-reset screen from the login screen,
 * passing only fromSource.
 */
package com.dalveren.app.ui.auth2.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_;

public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final LoginView loginFragment;

    @Override
    public final void onClick(View view) {
        this.loginFragment.getTrackingSession().trackClick("forgot_password");
        LoginView loginView = this.loginFragment;
        Activity activity = loginView.getActivity();
        Intent intent = new Intent(activity, ResetPasswordActivity_.class);
        // No switch-account flag is sent here, unlike ForgotButtonClickListener.
        intent.putExtra("fromSource", loginView.getFromSource());
        if (activity instanceof Activity) {
            activity.startActivityForResult(intent, -1, null);
        } else {
            activity.startActivity(intent, null);
        }
    }

    public ForgotPasswordClickListener(LoginView loginView) {
        this.loginFragment = loginView;
    }
}
