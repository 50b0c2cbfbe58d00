/*
 * Holds the ShortcutEditView it was built for and is installed as that editor's action bar
 * drop-down listener; it declares no methods of its own.
 */
package com.dalveren.android.pluginchat.ui.setting.messageshortcut;

import com.dalveren.android.pluginchat.ui.common.ActionBar;

public final class ShortcutDropdownListener implements ActionBar.DropDownItemClickListener {

    public ShortcutDropdownListener(ShortcutEditView view) {
        this.view = view;
    }

    public final ShortcutEditView view;
}
