/*
 * Presenter for the shortcut editor, holding a SetChatQuickReplyInteractor and an event handler
 * built around this presenter. ShortcutEditView's constructor registers the handler. onStart and
 * onStop attach and detach its UI side, and onDestroy unregisters it fully.
 */
package com.dalveren.android.pluginchat.ui.setting.messageshortcut;

import com.ixtefen.android.appkit.eventbus.EventBusHandle;
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.SetChatQuickReplyInteractor;
import com.dalveren.android.pluginchat.ui.base.BasePresenter2;

public class ShortcutEditPresenter extends BasePresenter2<ShortcutEditView> {
    public final SetChatQuickReplyInteractor interactor;
    /**
     * Built in the field initializer, before the constructor body assigns the interactor.
     */
    public final EventBusHandle eventBus = new ShortcutEditEventHandler(this);

    public ShortcutEditPresenter(SetChatQuickReplyInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void onStart() {
        this.eventBus.registerUI();
    }

    @Override
    public void onStop() {
        this.eventBus.unregisterUI();
    }

    @Override
    public void onDestroy() {
        this.eventBus.unregister();
    }
}
