package com.dalveren.app.ui.dialog;

import com.dalveren.materialdialogs.MaterialDialog;

/**
 * The shared handling of a {@link DialogListener}'s dialog events: the positive and negative
 * buttons reach the listener's answers; neutral, show and dismiss carry no answer.
 */
public final class DialogCallbacks {

    private DialogCallbacks() {
    }

    public static void onPositive(DialogListener listener, MaterialDialog dialog) {
        listener.onPositive();
    }

    public static void onNegative(DialogListener listener, MaterialDialog dialog) {
        listener.onNegative();
    }

    public static void onNeutral(DialogListener listener, MaterialDialog dialog) {
    }

    public static void onShow(DialogListener listener, MaterialDialog dialog) {
    }

    public static void onDismiss(DialogListener listener, MaterialDialog dialog) {
    }
}
