package com.dalveren.app.ui.dialog;

import android.app.Activity;
import android.content.Context;

import com.dalveren.app.util.AppRouter;
import com.dalveren.materialdialogs.MaterialDialog;

/**
 * The "sign in to continue" dialog's positive button opens the login page from the dialog's
 * activity; the negative button only closes the dialog.
 */
public class SignInCallback extends MaterialDialog.ButtonCallback {
    public final Context context;

    public SignInCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        if (context instanceof Activity) {
            new AppRouter((Activity) context).openLoginPage();
        }
    }
}
