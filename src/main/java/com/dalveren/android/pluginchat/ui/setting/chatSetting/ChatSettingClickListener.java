/*
 * Click listener that calls refreshShopAutoReply(false) on its owning ChatSettingView, whichever
 * view was clicked.
 */
package com.dalveren.android.pluginchat.ui.setting.chatSetting;

import android.view.View;

public final class ChatSettingClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        this.owner.refreshShopAutoReply(false);
    }

    public ChatSettingClickListener(ChatSettingView owner) {
        this.owner = owner;
    }

    public final ChatSettingView owner;
}
