package com.dalveren.app.ui.dialog;

import android.app.Activity;
import android.content.Context;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.navigator.NavigationPath;

/**
 * The "update your password" dialog: the positive answer opens the forgot-password route
 * (FORGOT_PASSWORD) with the login's source; the negative answer does nothing.
 */
public class ResetPasswordCallback implements DialogListener {
    public final Context context;
    public final String fromSource;

    public ResetPasswordCallback(Context context, String fromSource) {
        this.context = context;
        this.fromSource = fromSource;
    }

    @Override
    public void onPositive() {
        if (!(context instanceof Activity)) {
            return;
        }
        String path = "n/FORGOT_PASSWORD";
        if (fromSource != null && !fromSource.isEmpty()) {
            path += "?fromSource=" + fromSource;
        }
        ShopeeApplication.get().component.navigator().navigateTo((Activity) context, NavigationPath.ofPath(path));
    }
}
