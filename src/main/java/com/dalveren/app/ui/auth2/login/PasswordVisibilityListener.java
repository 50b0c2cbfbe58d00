/*
 * Logs an "eye_button" click whenever the password field's visibility toggle is pressed.
 */
package com.dalveren.app.ui.auth2.login;

import com.dalveren.design.edittext.CustomRobotoEditText;

public final class PasswordVisibilityListener implements CustomRobotoEditText.EyeButtonListener {
    public final LoginView loginFragment;

    @Override // com.dalveren.design.edittext.CustomRobotoEditText.EyeButtonListener
    public void onToggle(boolean z) {
        // The boolean toggle state is ignored, so showing and hiding log the same event.
        this.loginFragment.getTrackingSession().trackClick("eye_button");
    }

    public PasswordVisibilityListener(LoginView loginView) {
        this.loginFragment = loginView;
    }
}
