package com.dalveren.sz.chatbot.provider;

import android.app.Application;

import com.dalveren.base.PluginBase;
import com.dalveren.sz.chatbot.ChatBotManager;

/**
 * Plugin of the live-chat bubble: sets up its cache, network and activity tracking.
 */
public class ChaBotProvider extends PluginBase {
    @Override
    public void init(Application application) {
        super.init(application);
        ChatBotManager.getInstance().init(application);
    }
}
