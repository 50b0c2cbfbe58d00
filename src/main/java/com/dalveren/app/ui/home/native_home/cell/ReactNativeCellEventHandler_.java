/*
 * Binds one ReactNativeCell to the floating banner's show and close events on the network bus. A
 * show event hands its data, cast to FloatingWindowShowMessage, to onFloatingWindowShow, and a
 * close event calls onFloatingBannerClose without reading the data. The listeners are final
 * fields, so unregister passes the same objects that register added. The UI-bus hooks are empty,
 * so the cell hears these events only on the network bus.
 */
package com.dalveren.app.ui.home.native_home.cell;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusHandle;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.dalveren.app.web.protocol.notification.FloatingWindowShowMessage;

public final class ReactNativeCellEventHandler_ implements EventBusHandle {
    private final EventBusListener onFloatingWindowShowSubscriber_ = new EventBusListener() {
        @Override
        public void onEvent(EventBusMessage eventBusMessage) {
            // A payload of any other type throws ClassCastException here, before the cell is
            // reached.
            FloatingWindowShowMessage message = (FloatingWindowShowMessage) eventBusMessage.data;
            ReactNativeCellEventHandler_.this.instance.onFloatingWindowShow(message);
        }
    };

    private final ReactNativeCell instance;

    public ReactNativeCellEventHandler_(ReactNativeCell instance) {
        this.instance = instance;
    }

    @Override
    public void register(){
    EventBus.register("HOME_FLOATING_BANNER_WILL_SHOW", onFloatingWindowShowSubscriber_, EventBus.Bus.NETWORK_BUS);

    EventBus.register("HOME_FLOATING_BANNER_WILL_CLOSE", onFloatingBannerCloseSubscriber_, EventBus.Bus.NETWORK_BUS);

    }

    @Override
    public void unregister(){
    EventBus.unregister("HOME_FLOATING_BANNER_WILL_SHOW", onFloatingWindowShowSubscriber_, EventBus.Bus.NETWORK_BUS);

    EventBus.unregister("HOME_FLOATING_BANNER_WILL_CLOSE", onFloatingBannerCloseSubscriber_, EventBus.Bus.NETWORK_BUS);

    }

    @Override
    public void registerUI(){
    }

    @Override
    public void unregisterUI(){
    }

    private final EventBusListener onFloatingBannerCloseSubscriber_ = new EventBusListener() {
        @Override
        public void onEvent(EventBusMessage eventBusMessage) {
            ReactNativeCellEventHandler_.this.instance.onFloatingBannerClose();
        }
    };
}
