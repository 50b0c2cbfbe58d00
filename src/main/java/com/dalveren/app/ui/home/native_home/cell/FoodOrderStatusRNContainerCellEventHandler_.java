/*
 * Binds one FoodOrderStatusRNContainerCell to two named events on the network bus. A will-show
 * event hands its data, cast to FoodOrderStatusRNContainerShowMessage, to the cell's onShow, and a
 * will-close event calls onClose without reading the data. The listeners are final fields, so
 * unregister passes the same objects that register added. registerUI and unregisterUI do nothing,
 * so all subscriptions live on the network bus.
 */
package com.dalveren.app.ui.home.native_home.cell;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusHandle;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.dalveren.app.web.protocol.notification.FoodOrderStatusRNContainerShowMessage;

public final class FoodOrderStatusRNContainerCellEventHandler_ implements EventBusHandle {
    private final EventBusListener onShowSubscriber_ = new EventBusListener() {
        @Override
        public void onEvent(EventBusMessage eventBusMessage) {
            // A payload of any other type throws ClassCastException here, before the cell is
            // reached.
            FoodOrderStatusRNContainerShowMessage message = (FoodOrderStatusRNContainerShowMessage) eventBusMessage.data;
            FoodOrderStatusRNContainerCellEventHandler_.this.instance.onShow(message);
        }
    };

    private final FoodOrderStatusRNContainerCell instance;

    public FoodOrderStatusRNContainerCellEventHandler_(FoodOrderStatusRNContainerCell instance) {
        this.instance = instance;
    }

    @Override
    public void register(){
    EventBus.register("HOME_FOOD_ORDER_STATUS_RN_CONTAINER_WILL_SHOW", onShowSubscriber_, EventBus.Bus.NETWORK_BUS);

    EventBus.register("HOME_FOOD_ORDER_STATUS_RN_CONTAINER_WILL_CLOSE", onCloseSubscriber_, EventBus.Bus.NETWORK_BUS);

    }

    @Override
    public void unregister(){
    EventBus.unregister("HOME_FOOD_ORDER_STATUS_RN_CONTAINER_WILL_SHOW", onShowSubscriber_, EventBus.Bus.NETWORK_BUS);

    EventBus.unregister("HOME_FOOD_ORDER_STATUS_RN_CONTAINER_WILL_CLOSE", onCloseSubscriber_, EventBus.Bus.NETWORK_BUS);

    }

    @Override
    public void registerUI(){
    }

    @Override
    public void unregisterUI(){
    }

    /**
     * Declared after the methods but still a field initializer, so it is set during construction,
     * before register can run.
     */
    private final EventBusListener onCloseSubscriber_ = new EventBusListener() {
        @Override
        public void onEvent(EventBusMessage eventBusMessage) {
            FoodOrderStatusRNContainerCellEventHandler_.this.instance.onClose();
        }
    };
}
