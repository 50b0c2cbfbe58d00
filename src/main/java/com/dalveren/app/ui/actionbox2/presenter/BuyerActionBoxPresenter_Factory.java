package com.dalveren.app.ui.actionbox2.presenter;

import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.domain.interactor.ActivityInteractor;
import com.dalveren.app.domain.interactor.ClearActionsInteractor;
import com.dalveren.app.domain.interactor.GetActionsInteractor;
import com.dalveren.app.domain.interactor.ProbeInteractor;
import com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor;
import com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor;

import javax.inject.Provider;

/**
 * Builds a new BuyerActionBoxPresenter on each get(). Every dependency is pulled from its provider
 * at that moment, so the providers decide scoping.
 */
public final class BuyerActionBoxPresenter_Factory implements Provider<BuyerActionBoxPresenter> {
    public final Provider<ProbeInteractor> probeInteractorProvider;

    public final Provider<ActivityInteractor> activityInteractorProvider;

    public final Provider<ActionRequiredCounter> counterProvider;

    public final Provider<GetActionsInteractor> actionsInteractorProvider;

    public final Provider<ClearActionsInteractor> clearActionsInteractorProvider;

    public final Provider<GetNotiUnreadCountInteractor> notiCountProvider;

    public final Provider<GetNotiFoldersUnreadCountInteractor> notiFoldersCountProvider;

    public BuyerActionBoxPresenter_Factory(
            Provider<ProbeInteractor> probeInteractorProvider,
            Provider<ActivityInteractor> activityInteractorProvider,
            Provider<ActionRequiredCounter> counterProvider,
            Provider<GetActionsInteractor> actionsInteractorProvider,
            Provider<ClearActionsInteractor> clearActionsInteractorProvider,
            Provider<GetNotiUnreadCountInteractor> notiCountProvider,
            Provider<GetNotiFoldersUnreadCountInteractor> notiFoldersCountProvider) {
        this.probeInteractorProvider = probeInteractorProvider;
        this.activityInteractorProvider = activityInteractorProvider;
        this.counterProvider = counterProvider;
        this.actionsInteractorProvider = actionsInteractorProvider;
        this.clearActionsInteractorProvider = clearActionsInteractorProvider;
        this.notiCountProvider = notiCountProvider;
        this.notiFoldersCountProvider = notiFoldersCountProvider;
    }

    @Override
    public BuyerActionBoxPresenter get() {
        // Argument order must match the BuyerActionBoxPresenter constructor: probe, activity list,
        // counter, get actions, clear actions, unread count, folder unread count.
        return new BuyerActionBoxPresenter(probeInteractorProvider.get(), activityInteractorProvider.get(),
                counterProvider.get(), actionsInteractorProvider.get(), clearActionsInteractorProvider.get(),
                notiCountProvider.get(), notiFoldersCountProvider.get());
    }
}
