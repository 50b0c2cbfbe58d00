package com.ixtefen.android.appkit.eventbus;

/**
 * A group of bus listeners that one owner registers and unregisters together: register and
 * unregister for the network bus, registerUI and unregisterUI for the UI bus.
 */
public interface EventBusHandle {
  void register();

  void unregister();

  void registerUI();

  void unregisterUI();
}
