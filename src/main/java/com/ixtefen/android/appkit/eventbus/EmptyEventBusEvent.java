package com.ixtefen.android.appkit.eventbus;

/** An event that carries no value: only its name reaches the listeners. */
public abstract class EmptyEventBusEvent extends EventBusEvent<Object> {
}
