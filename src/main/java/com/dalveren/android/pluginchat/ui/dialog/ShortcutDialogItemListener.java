/*
 * Handles a pick in the shortcut list's long-press menu. It reaches the list view through its
 * target. For the first option, it submits through the list presenter's interactor, using the
 * position the list view recorded when the menu opened. Every pick, whichever option, then closes
 * the menu.
 */
package com.dalveren.android.pluginchat.ui.dialog;

import android.view.View;

import com.dalveren.android.pluginchat.domain.interactor.base.DebouncedInteractor;
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.SetChatQuickReplyInteractor;
import com.dalveren.android.pluginchat.ui.setting.messageshortcut.ShortcutListView;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.plugins.chatinterface.messageshortcut.PositionedString;

import java.util.List;

public class ShortcutDialogItemListener implements MaterialDialog.ListCallback {

    public final ShortcutDialogTarget target;

    public ShortcutDialogItemListener(ShortcutDialogTarget target) {
        this.target = target;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View view, int itemIndex, CharSequence text) {
        // Assumes the target is a ShortcutListView.DialogTarget; any other ShortcutDialogTarget
        // makes this cast throw ClassCastException.
        ShortcutListView.DialogTarget dialogTarget = (ShortcutListView.DialogTarget) target;
        // First option deletes the selected shortcut
        if (itemIndex == 0) {
            List<PositionedString> shortcuts = dialogTarget.owner.shortcuts;
            // A null or empty shortcut list submits nothing, even though the menu was opened.
            if (shortcuts != null && !shortcuts.isEmpty()) {
                ShortcutListView listView = dialogTarget.owner;
                int selectedPosition = listView.selectedPosition;
                if (selectedPosition >= 0) {
                    DebouncedInteractor interactor = listView.presenter.interactor;
                    // Passes the position the long-click listener stored, not the menu item index.
                    interactor.submit(new SetChatQuickReplyInteractor.SetChatQuickReplyParams(2, false, selectedPosition, null, 10));
                }
            }
        }
        // Runs for every option, including those this listener does nothing for.
        dialog.dismiss();
    }
}
