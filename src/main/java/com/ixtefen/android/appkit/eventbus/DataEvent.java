package com.ixtefen.android.appkit.eventbus;

/** A bus event that carries one value, such as a count, to its listeners. */
public class DataEvent extends EventBusMessage {
  public DataEvent(Object data) {
    super(data);
  }
}
