package com.ixtefen.android.appkit.eventbus;

/** What a bus event carries to its listeners: one value, or none. */
public class EventBusMessage {
  public Object data;

  public EventBusMessage() {}

  public EventBusMessage(Object data) {
    this.data = data;
  }

  @Override
  public String toString() {
    return "EventBusMessage{data=" + data + "}";
  }
}
