package com.dalveren.android.pluginchat.ui.setting.messageshortcut;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusHandle;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.dalveren.plugins.chatinterface.Result2;
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutData;

/**
 * Shows the shortcuts each fetch ("GET_MESSAGE_SHORTCUTS") or change ("SET_MESSAGE_SHORTCUTS")
 * brings in the list view; a failed change shows its message.
 */
public class ShortcutListEventHandler implements EventBusHandle {
    public final ShortcutListPresenter presenter;

    public final EventBusListener listener = new EventBusListener() {
        @Override
        public void onEvent(EventBusMessage message) {
            ShortcutListView view = presenter.view;
            if (view == null || message == null) {
                return;
            }
            if (message.data instanceof Result2.Success) {
                Object data = ((Result2.Success<?>) message.data).getData();
                if (data instanceof MessageShortcutData) {
                    view.showShortcuts((MessageShortcutData) data);
                }
            } else if (message.data instanceof Result2.Error) {
                view.showError(((Result2.Error) message.data).getErrorMsg());
            }
        }
    };

    public ShortcutListEventHandler(ShortcutListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("GET_MESSAGE_SHORTCUTS", listener, EventBus.Bus.NETWORK_BUS);
        EventBus.register("SET_MESSAGE_SHORTCUTS", listener, EventBus.Bus.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("GET_MESSAGE_SHORTCUTS", listener, EventBus.Bus.NETWORK_BUS);
        EventBus.unregister("SET_MESSAGE_SHORTCUTS", listener, EventBus.Bus.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
