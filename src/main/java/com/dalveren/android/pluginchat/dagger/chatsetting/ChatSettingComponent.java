package com.dalveren.android.pluginchat.dagger.chatsetting;

import com.dalveren.android.pluginchat.ui.common.MaterialTabView;
import com.dalveren.android.pluginchat.ui.setting.chatSetting.ChatSettingView;
import com.dalveren.android.pluginchat.ui.setting.messageshortcut.ShortcutEditView;
import com.dalveren.android.pluginchat.ui.setting.messageshortcut.ShortcutListView;
import com.dalveren.android.pluginchat.ui.setting.shopSetting.SetAutoReplyView;

/**
 * Injects the views of the chat setting screens.
 */
public interface ChatSettingComponent extends
    MaterialTabView.Injector,
    ChatSettingView.Injector,
    SetAutoReplyView.Injector,
    ShortcutListView.Injector,
    ShortcutEditView.Injector {
}
