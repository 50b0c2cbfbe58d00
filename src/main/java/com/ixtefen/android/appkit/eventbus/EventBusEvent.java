package com.ixtefen.android.appkit.eventbus;

/**
 * A named event kept by an events holder: the caller sets {@link #data} and sends it; each
 * subclass's {@link #send()} posts it under its own name and bus.
 */
public abstract class EventBusEvent<T> {
  public T data;

  public abstract void send();

  public void post() {
    send();
  }

  public void fire() {
    send();
  }
}
