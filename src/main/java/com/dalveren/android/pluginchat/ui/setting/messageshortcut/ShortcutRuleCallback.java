/*
 * Dialog callback for the shortcut editor. The positive button opens the community rules page
 * through the editor's injected WebPageLauncher, titled with the sp_community_rule string. The
 * negative button does nothing.
 */
package com.dalveren.android.pluginchat.ui.setting.messageshortcut;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.android.pluginchat.constant.ChatUrls;
import com.dalveren.android.pluginchat.ui.dialog.DialogCallback;
import com.dalveren.es.R;

public class ShortcutRuleCallback implements DialogCallback {

    public final ShortcutEditView view;

    public ShortcutRuleCallback(ShortcutEditView view) {
        this.view = view;
    }

    @Override
    public void onPositive() {
        // Needs the editor's messageHelper to have been injected, which the ShortcutEditView
        // constructor does first.
        view.messageHelper.openWebPage(ChatUrls.COMMUNITY_RULES_URL, AppTools.getString(R.string.sp_community_rule));
    }

    @Override
    public void onNegative() {

    }
}
