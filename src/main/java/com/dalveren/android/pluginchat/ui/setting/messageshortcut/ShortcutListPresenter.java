/*
 * Presenter for the shortcut list, holding a SetChatQuickReplyInteractor, a
 * GetChatQuickReplyInteractor and an event handler built around this presenter. onStart and onStop
 * attach and detach the handler's UI side, and onDestroy unregisters it. The long-press menu's
 * first option submits through this presenter's interactor.
 */
package com.dalveren.android.pluginchat.ui.setting.messageshortcut;

import com.ixtefen.android.appkit.eventbus.EventBusHandle;
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.GetChatQuickReplyInteractor;
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.SetChatQuickReplyInteractor;
import com.dalveren.android.pluginchat.ui.base.BasePresenter2;

public class ShortcutListPresenter extends BasePresenter2<ShortcutListView> {

    public final SetChatQuickReplyInteractor interactor;
    public final GetChatQuickReplyInteractor queryInteractor;
    public final EventBusHandle eventBus;


    public ShortcutListPresenter(SetChatQuickReplyInteractor interactor, GetChatQuickReplyInteractor queryInteractor) {
        this.interactor = interactor;
        this.queryInteractor = queryInteractor;
        // Built after both interactors are assigned, because the handler receives this presenter.
        this.eventBus = new ShortcutListEventHandler(this);
    }

    @Override
    public void onStart() {
        eventBus.registerUI();
    }

    @Override
    public void onStop() {
        eventBus.unregisterUI();
    }

    @Override
    public void onDestroy() {
        eventBus.unregister();
    }
}
