/*
 * Provides a new NotiActionBoxPresenter on each get call, pulling one value from each of its three
 * interactor providers at that moment. The dependencies are therefore resolved when a presenter is
 * made, not when the factory is built.
 */
package com.dalveren.app.ui.actionbox2;

import com.dalveren.app.domain.interactor.GetActionsInteractor;
import com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor;
import com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor;

import javax.inject.Provider;

public final class ActionBoxNotifFactory implements Provider {
  public final Provider<GetActionsInteractor> interactorProvider;

  public final Provider<GetNotiUnreadCountInteractor> notiCountProvider;

  public final Provider<GetNotiFoldersUnreadCountInteractor> notiListProvider;

  public ActionBoxNotifFactory(Provider<GetActionsInteractor> interactorProvider,
      Provider<GetNotiUnreadCountInteractor> notiCountProvider,
      Provider<GetNotiFoldersUnreadCountInteractor> notiListProvider) {
    this.interactorProvider = interactorProvider;
    this.notiCountProvider = notiCountProvider;
    this.notiListProvider = notiListProvider;
  }

  @Override
  public Object get() {
    // The argument order must follow the presenter constructor: actions, unread count, then folder
    // unread counts.
    return new NotiActionBoxPresenter(interactorProvider.get(), notiCountProvider.get(), notiListProvider.get());
  }
}
