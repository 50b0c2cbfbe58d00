/*
 * Dialog callback for the shortcut editor. The negative button closes the editor's activity with
 * RESULT_CANCELED. The positive button does nothing, leaving the user in the editor.
 */
package com.dalveren.android.pluginchat.ui.setting.messageshortcut;

import android.app.Activity;

import com.dalveren.android.pluginchat.ui.dialog.DialogCallback;

public class ShortcutCancelCallback implements DialogCallback {

    public final ShortcutEditView view;

    public ShortcutCancelCallback(ShortcutEditView view) {
        this.view = view;
    }

    @Override
    public void onNegative() {
        // The result is set before finish so that it is delivered with the finishing activity.
        view.activity.setResult(Activity.RESULT_CANCELED);
        view.activity.finish();
    }

    @Override
    public void onPositive() {
    }
}
