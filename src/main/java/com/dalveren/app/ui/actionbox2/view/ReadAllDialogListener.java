package com.dalveren.app.ui.actionbox2.view;

import com.dalveren.app.ui.actionbox2.ActionBoxView;
import com.dalveren.materialdialogs.MaterialDialog;

/**
 * The buttons of the box's "mark all as read" dialog: confirming clears the box's unread count and
 * loads the box again; cancelling leaves it as it is.
 */
public class ReadAllDialogListener extends MaterialDialog.Callback {
    public final ActionBoxView host;

    public ReadAllDialogListener(ActionBoxView host) {
        this.host = host;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        host.presenter.clearCounter();
    }
}
