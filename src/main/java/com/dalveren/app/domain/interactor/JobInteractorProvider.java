/*
 * Builds a new JobInteractor on every get() call. It uses the current values of five held
 * providers: event bus, ChatMessageStore, ChatP2PStore, UserInfo and JobManager.
 */
package com.dalveren.app.domain.interactor;

import com.path.android.jobqueue.JobManager;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatMessageStore;
import com.dalveren.app.data.store.ChatP2PStore;
import com.dalveren.app.util.EventBus;

import javax.inject.Provider;

public final class JobInteractorProvider
        implements Provider {

    /**
     * Each field holds a provider, not a dependency, so each lookup happens per get() call rather
     * than when this object is constructed.
     */
    public final Provider<EventBus> appProvider;
    public final Provider<ChatMessageStore> jobStoreProvider;
    public final Provider<ChatP2PStore> userSettingStoreProvider;
    public final Provider<UserInfo> userInfoProvider;
    public final Provider<JobManager> jobManagerProvider;

    public JobInteractorProvider(Provider<EventBus> appProvider, Provider<ChatMessageStore> jobStoreProvider,
            Provider<ChatP2PStore> userSettingStoreProvider, Provider<com.dalveren.app.appuser.UserInfo> userInfoProvider,
            Provider<JobManager> jobManagerProvider) {
        this.appProvider = appProvider;
        this.jobStoreProvider = jobStoreProvider;
        this.userSettingStoreProvider = userSettingStoreProvider;
        this.userInfoProvider = userInfoProvider;
        this.jobManagerProvider = jobManagerProvider;
    }

    @Override
    public Object get() {
        // Arguments must stay in JobInteractor's constructor order. Because Provider is raw, get()
        // returns Object and callers cast it.
        return (new JobInteractor(
                appProvider.get(),
                jobStoreProvider.get(),
                userSettingStoreProvider.get(),
                userInfoProvider.get(),
                jobManagerProvider.get()));
    }
}
