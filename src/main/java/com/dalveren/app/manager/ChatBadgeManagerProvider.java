/*
 * javax.inject Provider that builds a new ChatBadgeResyncManager on each get(). Each of its six
 * dependencies is pulled from its own provider at that moment. Nothing is cached, so two calls
 * give two managers, and any sharing of one manager must come from whoever holds this provider.
 * The raw Provider type means get() returns Object, and callers must cast it.
 */
package com.dalveren.app.manager;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.ChatP2PStore;
import com.dalveren.app.domain.interactor.chat.ChatInteractor;
import com.dalveren.app.network.http.api.ChatApi;
import com.dalveren.app.util.EventBus;

import javax.inject.Provider;

public final class ChatBadgeManagerProvider implements Provider {
    public final Provider<UserInfo> userInfoProvider;
    public final Provider<ChatApi> apiProvider;
    public final Provider<ChatBadgeStore> badgeStoreProvider;
    public final Provider<ChatP2PStore> storeProvider;
    public final Provider<EventBus> utilProvider;
    public final Provider<ChatInteractor> chatInteractorProvider;

    public ChatBadgeManagerProvider(Provider<UserInfo> userInfoProvider,
                                    Provider<ChatApi> apiProvider,
                                    Provider<ChatBadgeStore> badgeStoreProvider,
                                    Provider<ChatP2PStore> storeProvider,
                                    Provider<EventBus> utilProvider,
                                    Provider<ChatInteractor> chatInteractorProvider) {
        this.userInfoProvider = userInfoProvider;
        this.apiProvider = apiProvider;
        this.badgeStoreProvider = badgeStoreProvider;
        this.storeProvider = storeProvider;
        this.utilProvider = utilProvider;
        this.chatInteractorProvider = chatInteractorProvider;
    }

    @Override
    public Object get() {
        // Arguments follow the manager constructor's order: user info, chat API, badge store, P2P
        // store, event bus, chat interactor. The providers are asked in that same order, so one
        // that throws stops construction before the later ones are called.
        return new ChatBadgeResyncManager(userInfoProvider.get(), apiProvider.get(),
                badgeStoreProvider.get(), storeProvider.get(), utilProvider.get(),
                chatInteractorProvider.get());
    }
}
