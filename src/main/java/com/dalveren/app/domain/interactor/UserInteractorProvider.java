/*
 * Builds a new GetContactInteractor on every get() call from five held providers: event bus,
 * ContactApi, ContactInfoStore, ContactStore2 and GetFriendInfoInteractor.
 */
package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ContactInfoStore;
import com.dalveren.app.network.http.api.ContactApi;
import com.dalveren.app.util.EventBus;
import com.dalveren.friendcommon.external.module.baseinterface.ContactStore2;

import javax.inject.Provider;

public final class UserInteractorProvider
        implements Provider {

    public final Provider<EventBus> appProvider;
    public final Provider<ContactApi> userApiProvider;
    public final Provider<ContactInfoStore> userStoreProvider;
    public final Provider<ContactStore2> friendModuleProvider;
    /**
     * A GetFriendInfoInteractor is pulled from this provider on each get() call, and the built
     * interactor receives it as a dependency.
     */
    public final Provider<GetFriendInfoInteractor> contactSyncProvider;

    public UserInteractorProvider(Provider<EventBus> appProvider, Provider<ContactApi> userApiProvider,
            Provider<ContactInfoStore> userStoreProvider, Provider<ContactStore2> friendModuleProvider,
            Provider<GetFriendInfoInteractor> contactSyncProvider) {
        this.appProvider = appProvider;
        this.userApiProvider = userApiProvider;
        this.userStoreProvider = userStoreProvider;
        this.friendModuleProvider = friendModuleProvider;
        this.contactSyncProvider = contactSyncProvider;
    }

    @Override
    public Object get() {
        // Arguments follow GetContactInteractor's constructor order. Because Provider is used raw,
        // get() returns Object and callers must cast it.
        return (new GetContactInteractor(
                appProvider.get(),
                userApiProvider.get(),
                userStoreProvider.get(),
                friendModuleProvider.get(),
                contactSyncProvider.get()));
    }
}
