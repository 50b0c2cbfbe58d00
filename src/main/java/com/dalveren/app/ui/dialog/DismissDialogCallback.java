package com.dalveren.app.ui.dialog;

import com.dalveren.materialdialogs.g;

/**
 * The a override only dismisses the dialog it receives; other callbacks keep their inherited
 * behaviour.
 */
public class DismissDialogCallback extends g.b {

    @Override
    public void a(g dialog) {
        dialog.dismiss();
    }
}
