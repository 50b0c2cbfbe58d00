package com.dalveren.android.pluginchat.apprl;

import android.app.Activity;

import com.dalveren.android.pluginchat.ui.setting.chatSetting.ChatSettingActivity;
import com.dalveren.navigator.routing.RouteTarget;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.dalveren.navigator.routing.path.StringRouteMatcher;

/**
 * The chat settings page ("chatSetting", path "n/CHAT_SETTINGS"), registered by the chat plug-in.
 */
public final class ChatSettingsRoute extends RouteTarget {

    @Override
    public Class<? extends Activity> getActivityClass() {
        return ChatSettingActivity.class;
    }

    @Override
    public RouteMatcher getPath() {
        return new StringRouteMatcher("CHAT_SETTINGS");
    }
}
