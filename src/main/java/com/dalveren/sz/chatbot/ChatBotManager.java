package com.dalveren.sz.chatbot;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sz.chatbot.entity.ChatLocalCacheEntity;
import com.dalveren.sz.chatbot.network.ChatNetwork;
import com.dalveren.sz.chatbot.presenter.ChatBotPresenter;
import com.dalveren.sz.chatbot.util.ActivityConstraintsMonitor;
import com.dalveren.sz.chatbot.util.ChatBotTracker;
import com.dalveren.sz.chatbot.util.ChatLocalCacheStore;
import com.dalveren.sz.chatbot.util.EventConfigLoader;
import com.dalveren.sz.chatbot.view.ChatBotFloatingView;

import okhttp3.OkHttpClient;

/**
 * The chat bubble's root: its cache, network and presenter. It follows the resumed activity, so
 * the bubble floats over whichever screen is in front.
 */
public class ChatBotManager implements ChatBotFloatingView.ChatBotCallback,
        ActivityConstraintsMonitor.ActivityListener {
    public static volatile ChatBotManager instance;
    public static Context appContext;

    public ChatBotPresenter presenter;
    public ChatLocalCacheStore cacheStore;
    public ActivityConstraintsMonitor monitor;

    public static ChatBotManager getInstance() {
        if (instance == null) {
            synchronized (ChatBotManager.class) {
                if (instance == null) {
                    instance = new ChatBotManager();
                }
            }
        }
        return instance;
    }

    public static Context getContext() {
        return appContext;
    }

    public void init(Application application) {
        appContext = application;
        cacheStore = new ChatLocalCacheStore(
                application.getSharedPreferences("sz_chat_bot", Context.MODE_PRIVATE));
        ChatBotTracker.getInstance().eventConfig = new EventConfigLoader(application);
        ChatNetwork.Config2 config = new ChatNetwork.Config2();
        SdkModules modules = SdkHelper.moduleRegistry;
        OkHttpClient client = modules != null && modules.networkModule != null
                ? modules.networkModule.getOkHttpClient() : null;
        config.client = client != null ? client : new OkHttpClient();
        config.baseUrl = ChatbotUtils.buildApiUrl("chatbot");
        config.timeoutSeconds = 15;
        presenter = new ChatBotPresenter(this, new ChatNetwork(config),
                new ChatBotWindowController(application, this));
        monitor = new ActivityConstraintsMonitor(application);
        monitor.activityListener = this;
    }

    public ChatLocalCacheStore getCacheStore() {
        return cacheStore;
    }

    /**
     * Starts the bubble for a live-chat session of the logged-in user; a tap on it opens rnPath.
     */
    public void showBubble(String rnPath, ChatLocalCacheEntity entity) {
        ChatbotUtils.cachedValue = rnPath;
        entity.setShow(true);
        cacheStore.saveEntity(ChatbotUtils.getLoginUserId(), entity);
        presenter.refresh();
    }

    @Override
    public void onResumed(Activity activity) {
        if (presenter != null) {
            presenter.onActivityResumed(activity);
        }
    }

    @Override
    public void onPaused(Activity activity) {
        if (presenter != null) {
            presenter.onActivityPaused(activity);
        }
    }
}
