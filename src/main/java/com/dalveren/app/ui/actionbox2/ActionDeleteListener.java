/*
 * Handles the choice made in the delete dialog by asking the host's presenter to remove the
 * action, identified by its id and group id.
 */
package com.dalveren.app.ui.actionbox2;

import android.view.View;

import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.ui.dialog.DialogItemClickListener;
import com.dalveren.materialdialogs.MaterialDialog;

public class ActionDeleteListener implements DialogItemClickListener {

    public final ActionBoxView host;
    public final ActionContentInfo actionInfo;

    public ActionDeleteListener(ActionBoxView _host, ActionContentInfo _actionInfo) {
        host = _host;
        actionInfo = _actionInfo;
    }

    @Override
    public void onItemClick(MaterialDialog materialDialog, View v, int pos, CharSequence text) {
        // The picked row is not inspected; the dialog has one entry, so any pick removes.
        host.presenter.removeActivity(actionInfo.getId(), actionInfo.getGroupId());
    }
}
