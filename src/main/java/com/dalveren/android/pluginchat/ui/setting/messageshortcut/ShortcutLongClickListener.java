/*
 * Opens the options menu for a long-pressed shortcut in the list. It records the item's own
 * position on the list view. It then shows a MaterialDialog of ShortcutListView.DIALOG_OPTIONS,
 * and picks go to a ShortcutDialogItemListener bound to the list view's dialog target.
 */
package com.dalveren.android.pluginchat.ui.setting.messageshortcut;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dalveren.android.pluginchat.ui.dialog.ShortcutDialogItemListener;
import com.dalveren.android.pluginchat.ui.dialog.ShortcutDialogTarget;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.plugins.chatinterface.messageshortcut.PositionedString;

public final class ShortcutLongClickListener implements AdapterView.OnItemLongClickListener {

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int index, long id) {
        ShortcutListView owner = this.owner;
        Object item = adapterView.getAdapter().getItem(index);
        PositionedString word = (PositionedString) item;
        // Items with empty text, such as the add-new row ShortcutItemView draws for empty text,
        // open no menu.
        if (null != word && !TextUtils.isEmpty(word.item)) {
            // Stores the shortcut's own position rather than the adapter index, because the delete
            // option later submits this value.
            owner.selectedPosition = word.position;
            Context context = owner.getContext();
            CharSequence[] items = ShortcutListView.DIALOG_OPTIONS;
            ShortcutDialogTarget target = owner.dialogTarget;
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.items(items);
            builder.itemsCallback(new ShortcutDialogItemListener(target));
            builder.show();
        }

        // Returns true even when no menu opens, so the long press is always consumed.
        return true;
    }

    public ShortcutLongClickListener(ShortcutListView owner) {
        this.owner = owner;
    }

    public final ShortcutListView owner;
}
