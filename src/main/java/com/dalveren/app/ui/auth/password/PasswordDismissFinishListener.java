/*
 * Finishes the hosting activity with RESULT_OK when a dialog is dismissed, reaching that activity
 * through the password form view it was built with.
 */
package com.dalveren.app.ui.auth.password;

import android.app.Activity;
import android.content.DialogInterface;

public class PasswordDismissFinishListener implements DialogInterface.OnDismissListener {

    public final PasswordFormView passwordView;

    public PasswordDismissFinishListener(PasswordFormView passwordView) {
        this.passwordView = passwordView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        passwordView.activity.setResult(Activity.RESULT_OK);
        passwordView.activity.finish();
    }
}
