package com.dalveren.app.ui.home.native_home.cell.virtualview;

import com.ixtefen.android.appkit.eventbus.a;
import com.ixtefen.android.appkit.eventbus.c;
import com.ixtefen.android.appkit.eventbus.h;
import com.ixtefen.android.appkit.eventbus.j;

/**
 * Sends FOOD_ORDER_STATUS_UPDATE events from the network bus to one FoodOrderStatusCell2. The UI
 * hooks are left empty.
 */
public final class FoodOrderStatusCell2EventHandler_ implements j {

    private final FoodOrderStatusCell2 instance;

    private final h onFoodOrderStatusDataUpdateSubscriber_ = new h() {
        @Override
        public void onEvent(a event) {
            // The payload is cast to String, so any other type throws ClassCastException before
            // the cell is reached.
            String data = (String) event.a_4;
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
        // The typed null only selects the static NETWORK_BUS field; Java does not dereference it.
        c.a("FOOD_ORDER_STATUS_UPDATE", onFoodOrderStatusDataUpdateSubscriber_, ((c.a) null).NETWORK_BUS);
    }

    @Override
    public void unregister() {
        // Passes the same name, subscriber object and bus as register(), so the two calls match.
        c.h("FOOD_ORDER_STATUS_UPDATE", onFoodOrderStatusDataUpdateSubscriber_, ((c.a) null).NETWORK_BUS);
    }
}
