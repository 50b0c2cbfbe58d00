/*
 * Handles the "forgot" button on the login screen. It logs the click, then opens the
 * password-reset screen with the switch-account marker set and the login screen's fromSource.
 */
package com.dalveren.app.ui.auth2.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_;

public final class ForgotButtonClickListener implements View.OnClickListener {
    public final LoginView loginFragment;

    @Override
    public final void onClick(View view) {
        this.loginFragment.getTrackingSession().trackClick("forgot_button");
        LoginView loginFragment2 = this.loginFragment;
        Activity activity = loginFragment2.getActivity();
        Intent intent = new Intent(activity, ResetPasswordActivity_.class);
        // This flag is the only difference from the plain forgot-password link, which leaves it
        // out.
        intent.putExtra("isSwitchAccountOngoing", Boolean.TRUE);
        intent.putExtra("fromSource", loginFragment2.getFromSource());
        if (activity instanceof Activity) {
            // The request code is -1, so no result is delivered back to this activity.
            activity.startActivityForResult(intent, -1, null);
        } else {
            activity.startActivity(intent, null);
        }
    }

    public ForgotButtonClickListener(LoginView loginFragment2) {
        this.loginFragment = loginFragment2;
    }
}
