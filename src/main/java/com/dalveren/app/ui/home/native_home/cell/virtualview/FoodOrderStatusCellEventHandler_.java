package com.dalveren.app.ui.home.native_home.cell.virtualview;

import com.ixtefen.android.appkit.eventbus.a;
import com.ixtefen.android.appkit.eventbus.c;
import com.ixtefen.android.appkit.eventbus.h;
import com.ixtefen.android.appkit.eventbus.j;

/**
 * Sends BUBBLE_POP from the UI bus to the cell. It listens only between registerUI() and
 * unregisterUI(); register() and unregister() do nothing.
 */
public final class FoodOrderStatusCellEventHandler_ implements j {

    private final FoodOrderStatusCell instance;

    private final h onBubbleOnAttachedSubscriber_ = new h() {
        @Override
        public void onEvent(a event) {
            // The whole event is passed on without being unpacked.
            instance.onBubbleOnAttached(event);
        }
    };

    public FoodOrderStatusCellEventHandler_(FoodOrderStatusCell instance) {
        this.instance = instance;
    }

    @Override
    public void registerUI() {
        c.a("BUBBLE_POP", onBubbleOnAttachedSubscriber_, ((c.a) null).UI_BUS);
    }

    @Override
    public void unregisterUI() {
        c.h("BUBBLE_POP", onBubbleOnAttachedSubscriber_, ((c.a) null).UI_BUS);
    }

    @Override
    public void register() {

    }

    @Override
    public void unregister() {

    }
}
