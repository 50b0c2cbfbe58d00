package com.ixtefen.android.appkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixtefen.android.appkit.eventbus.EventBus;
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
  public void deliversByNameAndBusOnTheMainThread() throws Exception {
    final List<Object> got = new ArrayList<>();
    final List<Thread> threads = new ArrayList<>();
    EventBusListener listener = new EventBusListener() {
      @Override
      public void onEvent(EventBusMessage message) {
        got.add(message.data);
        threads.add(Thread.currentThread());
      }
    };
    EventBus.register("ITEM_SAVED", listener, EventBus.Bus.NETWORK_BUS);

    EventBus.post("ITEM_SAVED", new EventBusMessage(1L), EventBus.BusType.UI_BUS);
    EventBus.post("OTHER", new EventBusMessage(2L), EventBus.BusType.NETWORK_BUS);
    EventBus.sendEvent("ITEM_SAVED", null, EventBus.BusType.NETWORK_BUS);
    assertEquals(1, got.size());
    assertEquals(null, got.get(0));

    Thread worker = new Thread(new Runnable() {
      @Override
      public void run() {
        EventBus.post("ITEM_SAVED", new EventBusMessage(3L), EventBus.BusType.NETWORK_BUS);
      }
    });
    worker.start();
    worker.join();
    assertEquals(1, got.size());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(3L, got.get(1));
    assertSame(Looper.getMainLooper().getThread(), threads.get(1));

    EventBus.unregister("ITEM_SAVED", listener, EventBus.Bus.NETWORK_BUS);
    EventBus.post("ITEM_SAVED", new EventBusMessage(4L), EventBus.BusType.NETWORK_BUS);
    assertTrue(got.size() == 2);
  }
}
