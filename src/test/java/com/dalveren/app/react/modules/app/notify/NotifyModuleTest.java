package com.dalveren.app.react.modules.app.notify;

import static org.junit.Assert.assertEquals;

import com.dalveren.addon.notify.bridge.impl.NotifyModuleImpl;
import com.google.gson.JsonObject;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A page's notification, through the notify add-on, reaches the app's page channel by its type. */
@RunWith(RobolectricTestRunner.class)
public class NotifyModuleTest {

    @Test
    public void pageNotificationGoesOutUnderItsType() {
        final List<Object> got = new ArrayList<>();
        EventBusListener listener = new EventBusListener() {
            @Override
            public void onEvent(EventBusMessage message) {
                got.add(message.data);
            }
        };
        EventBus.register("cartUpdated", listener, EventBus.BusType.UI_BUS);
        JsonObject data = new JsonObject();
        data.addProperty("count", 2);

        new NotifyModuleImpl(new NotifyModule()).getProvider().handleNotify("cartUpdated", data);

        EventBus.unregister("cartUpdated", listener, EventBus.BusType.UI_BUS);
        assertEquals(1, got.size());
        assertEquals("{\"count\":2}", got.get(0));
    }
}
