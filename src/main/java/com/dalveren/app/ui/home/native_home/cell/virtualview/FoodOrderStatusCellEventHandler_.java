/*
 * Routes "BUBBLE_POP" messages from the UI bus to a FoodOrderStatusCell's onBubbleOnAttached,
 * passing the whole message rather than its data. Only registerUI and unregisterUI act; register
 * and unregister are empty, so calling only the network-bus pair never subscribes this cell.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview;

import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusHandle;

public final class FoodOrderStatusCellEventHandler_ implements EventBusHandle {

    private final FoodOrderStatusCell instance;

    /**
     * A single final instance, so unregisterUI removes exactly the listener that registerUI added.
     */
    private final EventBusListener onBubbleOnAttachedSubscriber_ = new EventBusListener() {
        @Override
        public void onEvent(EventBusMessage event) {
            instance.onBubbleOnAttached(event);
        }
    };

    public FoodOrderStatusCellEventHandler_(FoodOrderStatusCell instance) {
        this.instance = instance;
    }

    @Override
    public void registerUI() {
        EventBus.register("BUBBLE_POP", onBubbleOnAttachedSubscriber_, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister("BUBBLE_POP", onBubbleOnAttachedSubscriber_, EventBus.BusType.UI_BUS);
    }

    @Override
    public void register() {

    }

    @Override
    public void unregister() {

    }
}
