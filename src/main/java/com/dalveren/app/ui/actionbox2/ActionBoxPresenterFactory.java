/*
 * Supplies a new ActionBoxPresenter each time get is called, resolving the counter and the four
 * interactors from their providers during that call. The factory holds only the providers, so each
 * presenter receives whatever instances the providers hand out at that point, shared or new
 * depending on their scopes.
 */
package com.dalveren.app.ui.actionbox2;

import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.domain.interactor.ClearActionsInteractor;
import com.dalveren.app.domain.interactor.GetActionsInteractor;
import com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor;
import com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor;

import javax.inject.Provider;

public final class ActionBoxPresenterFactory implements Provider {
  public final Provider<ActionRequiredCounter> counterProvider;

  public final Provider<GetActionsInteractor> interactorProvider;

  public final Provider<ClearActionsInteractor> userInteractorProvider;

  public final Provider<GetNotiUnreadCountInteractor> notiCountProvider;

  public final Provider<GetNotiFoldersUnreadCountInteractor> notiListProvider;

  public ActionBoxPresenterFactory(
      Provider<ActionRequiredCounter> counterProvider,
      Provider<GetActionsInteractor> interactorProvider,
      Provider<ClearActionsInteractor> userInteractorProvider,
      Provider<GetNotiUnreadCountInteractor> notiCountProvider,
      Provider<GetNotiFoldersUnreadCountInteractor> notiListProvider) {
    this.counterProvider = counterProvider;
    this.interactorProvider = interactorProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.notiCountProvider = notiCountProvider;
    this.notiListProvider = notiListProvider;
  }

  @Override
  public Object get() {
    // The provider order follows the presenter constructor: counter, actions fetch, actions clear,
    // unread count, folder unread counts. Any change to that constructor must be mirrored here.
    return new ActionBoxPresenter(counterProvider.get(), interactorProvider.get(), userInteractorProvider.get(), notiCountProvider.get(), notiListProvider.get());
  }
}
