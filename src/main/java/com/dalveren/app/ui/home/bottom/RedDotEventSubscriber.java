/*
 * Connects a VideoBottomTabView to the network event bus. register subscribes a handler to
 * DISPATCH_RED_DOT_RESPONSE, and unregister removes that same handler. Each message's data is cast
 * to ShopeeVideoTabRedDotStatusResponse and passed to the owner's updateRedDot. The UI hooks do
 * nothing.
 */
package com.dalveren.app.ui.home.bottom;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusHandle;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.dalveren.app.network.http.data.reddot.ShopeeVideoTabRedDotStatusResponse;

public final class RedDotEventSubscriber implements EventBusHandle {

  public final VideoBottomTabView owner;

  public RedDotEventSubscriber(VideoBottomTabView owner) {
    this.owner = owner;
  }

  /**
   * Kept in a single field so that unregister removes the exact instance that register added.
   */
  public final EventHandler eventListener = new EventHandler() {
    @Override
    public void onEvent(EventBusMessage event) {
      ShopeeVideoTabRedDotStatusResponse response = (ShopeeVideoTabRedDotStatusResponse) event
          .data;
      owner.updateRedDot(response);
    }
  };

  @Override
  public void registerUI() {}

  @Override
  public void unregisterUI() {}

  @Override
  public void register() {
    EventBus.register("DISPATCH_RED_DOT_RESPONSE",
        eventListener, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void unregister() {
    EventBus.unregister("DISPATCH_RED_DOT_RESPONSE", eventListener,
        EventBus.BusType.NETWORK_BUS);
  }
}
