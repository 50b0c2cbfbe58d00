package com.dalveren.app.ui.actionbox2

import com.dalveren.app.data.store.ActionGroupStore
import com.dalveren.app.data.store.ActionGroupStoreProvider
import com.dalveren.app.domain.interactor.ClearActionsInteractor
import com.dalveren.app.domain.interactor.GetActionsInteractor
import com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor
import com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor

/**
 * The presenter of a notification box: the action box's own flow over the box's actions (their
 * unread count is the one the actions interactor reads) and the notification unread counts; an
 * expanded group's stored actions are dropped from the app's group store.
 */
class NotiActionBoxPresenter(
    getNotiActionsInteractor: GetActionsInteractor,
    getNotiUnreadCountInteractor: GetNotiUnreadCountInteractor,
    getNotiFoldersUnreadCountInteractor: GetNotiFoldersUnreadCountInteractor
) : ActionBoxPresenter(
    getNotiActionsInteractor.counter,
    getNotiActionsInteractor,
    ClearActionsInteractor(getNotiActionsInteractor.eventBus, ActionGroupStoreProvider.INSTANCE.get() as ActionGroupStore),
    getNotiUnreadCountInteractor,
    getNotiFoldersUnreadCountInteractor
)
