/*
 * Connects a FoodOrderStatusCell2 to the event bus so that "FOOD_ORDER_STATUS_UPDATE" messages on
 * the network bus reach its onFoodOrderStatusDataUpdate method as a String. register and
 * unregister add and remove one fixed listener, so calls should come in pairs on the same handler.
 * The UI-bus hooks do nothing here.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview;

import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusHandle;

public final class FoodOrderStatusCell2EventHandler_ implements EventBusHandle {

    private final FoodOrderStatusCell2 instance;

    private final EventBusListener onFoodOrderStatusDataUpdateSubscriber_ = new EventBusListener() {
        @Override
        public void onEvent(EventBusMessage event) {
            // The cast assumes the payload is a String. Any other type throws ClassCastException,
            // and a null payload reaches the cell as null.
            String data = (String) event.data;
            instance.onFoodOrderStatusDataUpdate(data);
        }
    };

    public FoodOrderStatusCell2EventHandler_(FoodOrderStatusCell2 instance) {
        this.instance = instance;
    }

    @Override
    public void registerUI() {

    }

    @Override
    public void unregisterUI() {

    }

    @Override
    public void register() {
        EventBus.register("FOOD_ORDER_STATUS_UPDATE", onFoodOrderStatusDataUpdateSubscriber_, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("FOOD_ORDER_STATUS_UPDATE", onFoodOrderStatusDataUpdateSubscriber_, EventBus.BusType.NETWORK_BUS);
    }
}
