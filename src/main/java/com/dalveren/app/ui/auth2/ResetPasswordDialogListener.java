/*
 * Dialog listener whose positive button starts ResetPasswordActivity_ with the auth view's
 * fromSource as the "fromSource" extra. The negative button does nothing, and the neutral and
 * dismiss events go to DialogCallbacks.
 */
package com.dalveren.app.ui.auth2;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_;
import com.dalveren.app.ui.dialog.DialogCallbacks;
import com.dalveren.app.ui.dialog.DialogListener;

public final class ResetPasswordDialogListener implements DialogListener {

    public final AuthView authView;

    public ResetPasswordDialogListener(AuthView authView) {
        this.authView = authView;
    }

    @Override
    public void onPositive() {
        // The activity is fetched from the view at click time, not when the listener is built.
        Activity activity = authView.getActivity();
        // Static reads trigger class initialization
        int initMarker = ResetPasswordActivity_.INIT_MARKER;
        Intent intent = new Intent(activity, ResetPasswordActivity_.class);
        intent.putExtra("fromSource", authView.getFromSource());
        if (activity instanceof Activity) {
            // A negative request code makes Android start the activity without returning a result
            // to onActivityResult.
            activity.startActivityForResult(intent, -1, null);
        } else {
            activity.startActivity(intent, null);
        }
    }

    @Override
    public void onNegative() {
        // no-op
    }

    @Override
    public void onNeutral(com.dalveren.materialdialogs.MaterialDialog dialog) {
        // Neutral and dismiss both go to the static DialogCallbacks helpers, which receive this
        // listener and the dialog.
        DialogCallbacks.onNeutral(this, dialog);
    }

    @Override
    public void onDismiss(com.dalveren.materialdialogs.MaterialDialog dialog) {
        DialogCallbacks.onDismiss(this, dialog);
    }
}
