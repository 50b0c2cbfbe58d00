package com.ixtefen.android.appkit.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's two in-process buses. Listeners register under an event name on one bus; a post
 * under that name on that bus reaches each of them once, on the main thread (at once when posted
 * from the main thread, else through the main looper).
 */
public final class EventBus {
  public enum BusType {
    UI_BUS,
    NETWORK_BUS
  }

  /** The bus constants under their other name. */
  public static final class Bus {
    public static final BusType UI_BUS = BusType.UI_BUS;
    public static final BusType NETWORK_BUS = BusType.NETWORK_BUS;

    private Bus() {}
  }

  private static final Map<BusType, Map<String, List<EventBusListener>>> LISTENERS =
      new ConcurrentHashMap<>();
  private static volatile Handler mainHandler;

  private EventBus() {}

  private static List<EventBusListener> listeners(String name, BusType bus, boolean create) {
    Map<String, List<EventBusListener>> byName = LISTENERS.get(bus);
    if (byName == null) {
      if (!create) {
        return null;
      }
      LISTENERS.putIfAbsent(bus, new ConcurrentHashMap<String, List<EventBusListener>>());
      byName = LISTENERS.get(bus);
    }
    List<EventBusListener> list = byName.get(name);
    if (list == null && create) {
      byName.putIfAbsent(name, new CopyOnWriteArrayList<EventBusListener>());
      list = byName.get(name);
    }
    return list;
  }

  /** Registers a listener for one event name on one bus; a listener already there is kept once. */
  public static void register(String name, EventBusListener listener, BusType bus) {
    if (name == null || listener == null) {
      return;
    }
    List<EventBusListener> list = listeners(name, bus == null ? BusType.NETWORK_BUS : bus, true);
    if (!list.contains(listener)) {
      list.add(listener);
    }
  }

  public static void unregister(String name, EventBusListener listener, BusType bus) {
    List<EventBusListener> list = listeners(name, bus == null ? BusType.NETWORK_BUS : bus, false);
    if (list != null) {
      list.remove(listener);
    }
  }

  public static void subscribe(String name, EventBusListener listener, BusType bus) {
    register(name, listener, bus);
  }

  public static void unsubscribe(String name, EventBusListener listener, BusType bus) {
    unregister(name, listener, bus);
  }

  /** Posts a message under an event name; a null message reaches the listeners empty. */
  public static void post(String name, EventBusMessage message, BusType bus) {
    final List<EventBusListener> list =
        listeners(name, bus == null ? BusType.NETWORK_BUS : bus, false);
    if (list == null || list.isEmpty()) {
      return;
    }
    final EventBusMessage msg = message == null ? new EventBusMessage() : message;
    if (Looper.myLooper() == Looper.getMainLooper()) {
      deliver(list, msg);
      return;
    }
    if (mainHandler == null) {
      mainHandler = new Handler(Looper.getMainLooper());
    }
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        deliver(list, msg);
      }
    });
  }

  private static void deliver(List<EventBusListener> list, EventBusMessage msg) {
    for (EventBusListener listener : list) {
      listener.onEvent(msg);
    }
  }

  public static void sendEvent(String name, EventBusMessage message, BusType bus) {
    post(name, message, bus);
  }

  public static void postEvent(String name, EventBusMessage message, BusType bus) {
    post(name, message, bus);
  }

  public static void postOnBus(String name, EventBusMessage message, BusType bus) {
    post(name, message, bus);
  }
}
