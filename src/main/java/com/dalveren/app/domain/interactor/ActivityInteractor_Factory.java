package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.IdListStore;
import com.dalveren.app.data.store.UserActivityStore;
import com.dalveren.app.util.EventBus;

import javax.inject.Provider;

/**
 * Builds a new ActivityInteractor on each get(), pulling each dependency from its provider at that
 * moment.
 */
public final class ActivityInteractor_Factory implements Provider<ActivityInteractor> {
    public final Provider<EventBus> eventBusProvider;

    public final Provider<IdListStore> idListStoreProvider;

    public final Provider<UserActivityStore> activityStoreProvider;

    public ActivityInteractor_Factory(Provider<EventBus> eventBusProvider,
                                      Provider<IdListStore> idListStoreProvider,
                                      Provider<UserActivityStore> activityStoreProvider) {
        this.eventBusProvider = eventBusProvider;
        this.idListStoreProvider = idListStoreProvider;
        this.activityStoreProvider = activityStoreProvider;
    }

    @Override
    public ActivityInteractor get() {
        return new ActivityInteractor(eventBusProvider.get(), idListStoreProvider.get(), activityStoreProvider.get());
    }
}
