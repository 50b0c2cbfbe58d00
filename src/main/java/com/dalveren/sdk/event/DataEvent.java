package com.dalveren.sdk.event;

/** An SDK bus event that carries one value to its observers. */
public class DataEvent implements Event {
    public final Object data;

    public DataEvent(Object data) {
        this.data = data;
    }
}
