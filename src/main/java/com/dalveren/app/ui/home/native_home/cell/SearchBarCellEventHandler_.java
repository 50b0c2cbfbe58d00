/*
 * Feeds badge counts to one SearchBarCell from two named network-bus events. The chat badge
 * event's data is unboxed to an int for onChatBadgeUpdated, and the Me tab badge event's data is
 * cast to MeCounter and passed to onCartBadgeUpdate. The listeners are final fields, so unregister
 * passes the same objects that register added. The UI-bus hooks do nothing.
 */
package com.dalveren.app.ui.home.native_home.cell;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusHandle;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.dalveren.app.data.viewmodel.MeCounter;

public final class SearchBarCellEventHandler_ implements EventBusHandle {
    private final EventBusListener onChatBadgeUpdatedSubscriber_ = new EventBusListener() {
        @Override
        public void onEvent(EventBusMessage eventBusMessage) {
            // Unboxing to int means a null payload throws NullPointerException, and a non-Integer
            // one throws ClassCastException, before the cell is called.
            int count = (Integer) eventBusMessage.data;
            SearchBarCellEventHandler_.this.instance.onChatBadgeUpdated(count);
        }
    };

    private final SearchBarCell instance;

    public SearchBarCellEventHandler_(SearchBarCell instance) {
        this.instance = instance;
    }

    @Override
    public void register() {
    EventBus.register("CHAT_BADGE_UPDATE2", onChatBadgeUpdatedSubscriber_, EventBus.Bus.NETWORK_BUS);

    EventBus.register("ME_TAB_BADGE_UPDATE", onCartBadgeUpdateSubscriber_, EventBus.Bus.NETWORK_BUS);

    }

    @Override
    public void unregister() {
    EventBus.unregister("CHAT_BADGE_UPDATE2", onChatBadgeUpdatedSubscriber_, EventBus.Bus.NETWORK_BUS);

    EventBus.unregister("ME_TAB_BADGE_UPDATE", onCartBadgeUpdateSubscriber_, EventBus.Bus.NETWORK_BUS);

    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }

    private final EventBusListener onCartBadgeUpdateSubscriber_ = new EventBusListener() {
        @Override
        public void onEvent(EventBusMessage eventBusMessage) {
        MeCounter meCounter =(MeCounter) eventBusMessage.data;
            SearchBarCellEventHandler_.this.instance.onCartBadgeUpdate(meCounter);
        }
    };
}
