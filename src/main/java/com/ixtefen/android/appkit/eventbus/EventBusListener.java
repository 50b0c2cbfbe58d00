package com.ixtefen.android.appkit.eventbus;

/** Receives the events posted under the name it is registered for, on the main thread. */
public interface EventBusListener {
  void onEvent(EventBusMessage message);
}
