package com.dalveren.app.ui.dialog;

import com.dalveren.materialdialogs.MaterialDialog;

/**
 * The onAny override only dismisses the dialog it receives; other callbacks keep their inherited
 * behaviour.
 */
public class DismissDialogCallback extends MaterialDialog.ButtonCallback {

    @Override
    public void onAny(MaterialDialog dialog) {
        dialog.dismiss();
    }
}
