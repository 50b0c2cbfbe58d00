package com.ixtefen.android.appkit.eventbus;

/** What a bus event carries to its listeners: one value, or none. */
public class EventBusMessage {
  public Object data;

  public EventBusMessage() {}

  public EventBusMessage(Object data) {
    this.data = data;
  }

  /** An events holder's event (as ChatEventBus posts them): the message carries the event's data. */
  public EventBusMessage(EventBusEvent<?> event) {
    this.data = event == null ? null : event.data;
  }

  @Override
  public String toString() {
    return "EventBusMessage{data=" + data + "}";
  }
}
