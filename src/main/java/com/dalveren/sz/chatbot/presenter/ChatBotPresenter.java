package com.dalveren.sz.chatbot.presenter;

import android.app.Activity;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.graphics.Rect;

import com.ixtefen.android.appkit.thread.ThreadHelper;
import com.dalveren.sz.chatbot.ChatBotManager;
import com.dalveren.sz.chatbot.ChatBotWindowController;
import com.dalveren.sz.chatbot.ChatbotUtils;
import com.dalveren.sz.chatbot.entity.ChatLocalCacheEntity;
import com.dalveren.sz.chatbot.entity.ResponseMessage;
import com.dalveren.sz.chatbot.network.ChatNetwork;
import com.dalveren.sz.chatbot.network.executor.Callback2;
import com.dalveren.sz.chatbot.network.task.SessionGetExecutor;
import com.dalveren.sz.chatbot.util.ChatBotTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bolts.Task;

/**
 * Drives the bubble of the logged-in user's live chat. While the bubble shows, a refresh pass runs
 * every second (ViewRefreshRunnable) and the session's messages are fetched every five seconds;
 * each answer updates the saved state (CacheUpdateTask, StatusUpdateRunnable).
 */
public class ChatBotPresenter {
    public static final long REFRESH_INTERVAL_MS = 1000L;
    public static final long POLL_INTERVAL_MS = 5000L;

    public final ChatBotManager manager;
    public final ChatNetwork network;
    public final ChatBotWindowController windowController;
    /** Tracking names of the statuses. */
    public final Map<Integer, String> statusNames = new HashMap<>();
    public final Rect screenBounds = new Rect();
    /** The key the state is saved under: the login user id. */
    public long sessionKey;
    public boolean isChatEstablished;
    public boolean active;
    public boolean needsViewRefresh;
    public boolean feedbackPending;
    /** Ends the "agent joined" text two seconds after the chat is established. */
    public final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            isChatEstablished = false;
            needsViewRefresh = true;
        }
    };
    public ChatLocalCacheEntity currentEntity;
    public ViewRefreshRunnable refreshRunnable;
    public long lastPollTime;

    public ChatBotPresenter(ChatBotManager manager, ChatNetwork network,
            ChatBotWindowController windowController) {
        this.manager = manager;
        this.network = network;
        this.windowController = windowController;
        statusNames.put(10, "waiting");
        statusNames.put(20, "requesting");
        statusNames.put(30, "queuing");
        statusNames.put(40, "chatting");
        statusNames.put(50, "ended");
    }

    /** The saved state under the key; the same object is kept while the key stays. */
    public ChatLocalCacheEntity getCacheEntity(long key) {
        synchronized (this) {
            if (currentEntity == null || key != sessionKey) {
                currentEntity = manager.getCacheStore().getEntity(key);
            }
            return currentEntity;
        }
    }

    /** The latest of the fetched messages, or null when there is none. */
    public static ResponseMessage.MessagesBean buildMessageBean(ChatBotPresenter presenter,
            ChatLocalCacheEntity entity, List<ResponseMessage.MessagesBean> messages) {
        if (messages == null || messages.isEmpty()) {
            return null;
        }
        return messages.get(messages.size() - 1);
    }

    /** Reloads the state of the logged-in user and shows or hides the bubble to match. */
    public void refresh() {
        long userId = ChatbotUtils.getLoginUserId();
        synchronized (this) {
            if (userId != sessionKey) {
                currentEntity = null;
                sessionKey = userId;
            }
        }
        ChatLocalCacheEntity entity = getCacheEntity(sessionKey);
        if (entity == null) {
            hide();
            return;
        }
        active = entity.getStatus() < 50;
        needsViewRefresh = true;
        lastPollTime = 0L;
        scheduleRefresh();
    }

    /** Queues the next refresh pass; fetches the messages when a poll is due. */
    public void scheduleRefresh() {
        ThreadHelper threads = ThreadHelper.getInstance();
        if (refreshRunnable != null) {
            threads.removeCallbacks(refreshRunnable);
        }
        ChatLocalCacheEntity entity = getCacheEntity(sessionKey);
        if (entity == null) {
            hide();
            return;
        }
        if (active && SystemClock.elapsedRealtime() - lastPollTime >= POLL_INTERVAL_MS) {
            lastPollTime = SystemClock.elapsedRealtime();
            poll(entity);
        }
        refreshRunnable = new ViewRefreshRunnable(this, entity);
        threads.postDelayed(refreshRunnable, REFRESH_INTERVAL_MS);
    }

    public void poll(ChatLocalCacheEntity entity) {
        SessionGetExecutor executor = network.sessionGetExecutor;
        if (executor == null || entity.getSessionKey() == null) {
            return;
        }
        final PresenterHost host = new PresenterHost(this);
        executor.execute(new SessionGetExecutor.SessionGetParams(entity.getSessionKey()),
                new Callback2<ResponseMessage>() {
                    @Override
                    public void onSuccess(ResponseMessage message) {
                        if (message != null) {
                            Task.callInBackground(new CacheUpdateTask(host, message));
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        ChatbotUtils.logDebug("session", errorCode + " " + errorMsg);
                    }
                });
    }

    public void resetStatus() {
        isChatEstablished = false;
        needsViewRefresh = true;
        ThreadHelper.getInstance().removeCallbacks(dismissRunnable);
    }

    /** Opens the feedback page of the ended chat saved under the key. */
    public void redirect(long key, String endBy, boolean track, String func) {
        ChatLocalCacheEntity entity = getCacheEntity(key);
        if (entity == null || windowController.floatingView == null) {
            return;
        }
        entity.setShowFeedback(true);
        windowController.floatingView.openRnPage(entity.getChatKey(), entity.getSessionId(), endBy,
                entity.getChatbotSessionId(), entity.getEntry(), func,
                entity.getWithResloved() != null && entity.getWithResloved(), track);
    }

    public void reportStatus(String sessionId, int status) {
        ChatBotTracker.getInstance().trackBubbleImpression(sessionId, statusNames.get(status));
    }

    public void hide() {
        if (refreshRunnable != null) {
            ThreadHelper.getInstance().removeCallbacks(refreshRunnable);
            refreshRunnable = null;
        }
        windowController.hide();
    }

    /** Hides the bubble for good: the saved state no longer asks to show it. */
    public void hideBubble() {
        ChatLocalCacheEntity entity = getCacheEntity(sessionKey);
        if (entity != null) {
            entity.setShow(false);
            manager.getCacheStore().saveEntity(sessionKey, entity);
        }
        active = false;
        hide();
    }

    public void onCloseClick() {
        hideBubble();
    }

    public void onActivityResumed(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenBounds.set(0, 0, metrics.widthPixels, metrics.heightPixels);
        windowController.attach(activity);
        refresh();
    }

    public void onActivityPaused(Activity activity) {
        if (refreshRunnable != null) {
            ThreadHelper.getInstance().removeCallbacks(refreshRunnable);
            refreshRunnable = null;
        }
        windowController.detach(activity);
    }

    /** Hands the presenter to background tasks. */
    public static class PresenterHost {
        public final ChatBotPresenter presenter;

        public PresenterHost(ChatBotPresenter presenter) {
            this.presenter = presenter;
        }
    }
}
