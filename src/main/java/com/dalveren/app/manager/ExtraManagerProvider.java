/*
 * Provider that builds a new ChatLivestreamStatusResyncManager on each get(). It pulls user info,
 * chat API, livestream status store and event bus from their providers, in that order. Nothing is
 * cached, so any sharing is up to the caller, and get() returns a raw Object.
 */
package com.dalveren.app.manager;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.LivestreamStatusStore;
import com.dalveren.app.network.http.api.ChatApi;
import com.dalveren.app.util.EventBus;

import javax.inject.Provider;

public final class ExtraManagerProvider implements javax.inject.Provider {
    public final Provider<UserInfo> userInfoProvider;
    public final Provider<ChatApi> apiProvider;
    public final Provider<LivestreamStatusStore> storeProvider;
    public final Provider<EventBus> utilProvider;

    public ExtraManagerProvider(Provider<UserInfo> userInfoProvider, Provider<ChatApi> apiProvider,
                                Provider<LivestreamStatusStore> storeProvider, Provider<EventBus> utilProvider) {
        this.userInfoProvider = userInfoProvider;
        this.apiProvider = apiProvider;
        this.storeProvider = storeProvider;
        this.utilProvider = utilProvider;
    }

    @Override
    public Object get() {
        return new ChatLivestreamStatusResyncManager(userInfoProvider.get(), apiProvider.get(),
                storeProvider.get(), utilProvider.get());
    }
}
