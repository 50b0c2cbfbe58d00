package com.ixtefen.android.appkit.eventbus;

/** A bus listener that ignores its events until a subclass overrides onEvent. */
public abstract class EventBusListenerAdapter implements EventBusListener {
  @Override
  public void onEvent(EventBusMessage message) {}
}
