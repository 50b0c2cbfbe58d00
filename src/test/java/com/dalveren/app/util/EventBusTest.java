package com.dalveren.app.util;

import static org.junit.Assert.assertEquals;

import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    @Test
    public void eventReachesListenersOfItsKeyOnTheNetworkBus() {
        final List<Object> received = new ArrayList<>();
        EventBusListener listener = new EventBusListener() {
            @Override
            public void onEvent(EventBusMessage message) {
                received.add(message.data);
            }
        };
        // The key a chat screen registers for failed offer actions.
        com.ixtefen.android.appkit.eventbus.EventBus.register("OFFER_ACTION_FAILED", listener,
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);

        EventBus eventBus = new EventBus();
        eventBus.events().offerActionFailed.data = "offer 7";
        eventBus.events().offerActionFailed.post();
        eventBus.events().searchEvent.post();

        assertEquals(1, received.size());
        assertEquals("offer 7", received.get(0));
    }
}
