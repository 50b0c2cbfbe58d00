package com.dalveren.app.manager;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.LivestreamStatusStore;
import com.dalveren.app.network.http.api.ChatApi;
import com.dalveren.app.network.http.data.chat.GetLiveStreamingSessionRequest;
import com.dalveren.app.network.http.data.chat.GetLiveStreamingSessionResponse;
import com.dalveren.app.util.EventBus;

import org.androidannotations.api.BackgroundExecutor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Response;

/**
 * Keeps the live status of the users the signed-in user chats with: each user's status is fetched
 * once per session, and users whose fetch failed wait in pendingUserIds for the next resync.
 * syncedUserIds and pendingUserIds are guarded by the class monitor.
 */
public class ChatLivestreamStatusResyncManager {

    public final UserInfo userInfo;
    public final ChatApi chatApi;
    public final LivestreamStatusStore livestreamStatusStore;
    public final EventBus eventBus;

    /** Users whose status was fetched in this session. */
    public final Set<Integer> syncedUserIds = new HashSet<>();
    /** Users whose fetch failed and is to be tried again. */
    public final Set<Integer> pendingUserIds = new HashSet<>();

    public ChatLivestreamStatusResyncManager(UserInfo userInfo, ChatApi chatApi,
                                             LivestreamStatusStore livestreamStatusStore, EventBus eventBus) {
        this.userInfo = userInfo;
        this.chatApi = chatApi;
        this.livestreamStatusStore = livestreamStatusStore;
        this.eventBus = eventBus;
    }

    /** A new session (after login): every user's status is fetched again, the waiting ones first. */
    public void syncLivestreamStatus() {
        new ListCacheClearTask(this).run();
        new ListRefreshTask(this).run();
    }

    /** Tries the users whose fetch failed again, in the background. */
    public void resyncPendingUser() {
        BackgroundExecutor.execute(new ListRefreshTask(this), null, 0L, "ChatLivestreamStatusResyncManager");
    }

    /**
     * Fetches the status of the given users, skipping those fetched this session unless force is
     * set; with notify, the livestream status event is posted once the store holds the result.
     */
    public void scheduleResync(List<Integer> userIds, boolean notify, boolean force) {
        if (!userInfo.isLoggedIn()) {
            return;
        }
        List<Long> toFetch = new ArrayList<>();
        synchronized (ChatLivestreamStatusResyncManager.class) {
            for (Integer userId : userIds) {
                if (force || !syncedUserIds.contains(userId)) {
                    toFetch.add(userId.longValue());
                }
            }
        }
        if (toFetch.isEmpty()) {
            return;
        }
        boolean success = false;
        try {
            Response<GetLiveStreamingSessionResponse> response =
                    chatApi.getLiveStreamingSession(new GetLiveStreamingSessionRequest(toFetch)).execute();
            GetLiveStreamingSessionResponse body = response.body();
            if (response.isSuccessful() && body != null && body.isSuccess()) {
                livestreamStatusStore.updateSessions(toFetch,
                        body.getData() != null ? body.getData().getSessions() : null);
                success = true;
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        synchronized (ChatLivestreamStatusResyncManager.class) {
            for (Long userId : toFetch) {
                if (success) {
                    syncedUserIds.add(userId.intValue());
                    pendingUserIds.remove(userId.intValue());
                } else {
                    pendingUserIds.add(userId.intValue());
                }
            }
        }
        if (success && notify) {
            eventBus.events().livestreamStatusEvent.data = toFetch;
            eventBus.events().livestreamStatusEvent.post();
        }
    }
}
