/*
 * Handles the "not registered" pop-up in the SMS login flow. Both buttons log a click with the
 * supplied tracking JSON and close the current activity. Confirm also opens the password-setting
 * screen as a sign-up, carrying a forced title and the flow's fromSource.
 */
package com.dalveren.app.ui.auth2.flow;

import android.app.Activity;
import android.content.Intent;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.tracking.trackingv3.BiTrackerV3;
import com.dalveren.app.ui.auth2.password.set.SetPasswordActivity_;
import com.dalveren.app.ui.dialog.DialogCallbacks;
import com.dalveren.app.ui.dialog.DialogListener;
import com.dalveren.es.R;
import com.dalveren.materialdialogs.MaterialDialog;

public final class NotRegisteredDialogListener implements DialogListener {
    public final Activity activity;
    public final com.google.gson.JsonObject gson;
    public final LoginWithSmsFlow host;

    public NotRegisteredDialogListener(com.google.gson.JsonObject trackingData, Activity activity, LoginWithSmsFlow loginWithSmsFlow) {
        this.gson = trackingData;
        this.activity = activity;
        this.host = loginWithSmsFlow;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        DialogCallbacks.onNegative(this, dialog);
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        DialogCallbacks.onPositive(this, dialog);
    }

    @Override // com.dalveren.app.ui.dialog.DialogListener
    public void onCancel() {
        // The same JSON object goes with both the "cancel" and the "ok" click, so the two events
        // carry identical context.
        this.host.getTracker().trackClick("cancel", "not_register_pop_up", this.gson);
        this.activity.finish();
    }

    @Override // com.dalveren.app.ui.dialog.DialogListener
    public void onConfirm() {
        this.host.getTracker().trackClick("ok", "not_register_pop_up", this.gson);
        // finish runs before the next screen starts, so the current activity leaves the back stack
        // and is not shown again after sign-up.
        this.activity.finish();
        Intent intent = new Intent(this.activity, SetPasswordActivity_.class);
        intent.putExtra("forcePageTitle", AppTools.getString(R.string.sp_sign_up));
        intent.putExtra("fromSource", this.host.getFromSource());
        if (this.activity instanceof Activity) {
            // A negative request code means no result comes back to onActivityResult.
            this.activity.startActivityForResult(intent, -1, null);
        } else {
            this.activity.startActivity(intent, null);
        }
    }
}
