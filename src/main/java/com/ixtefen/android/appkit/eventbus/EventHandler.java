package com.ixtefen.android.appkit.eventbus;

/** A listener kept by a presenter or subscriber and registered on the bus by event name. */
public interface EventHandler extends EventBusListener {
}
