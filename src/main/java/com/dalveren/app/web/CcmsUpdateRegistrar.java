/*
 * Connects the network event bus to a CcmsUpdateCallback: after register(), every "ON_CCMS_UPDATE"
 * message on NETWORK_BUS runs callback.onUpdate(), and unregister() removes that subscription. The
 * message's contents are never read. The UI register and unregister hooks do nothing.
 */
package com.dalveren.app.web;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusHandle;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.eventbus.EventBusListener;

public final class CcmsUpdateRegistrar implements EventBusHandle {
   public final CcmsUpdateCallback callback;
   public final EventBusListener eventListener;

   @Override
   public void register() {
      EventBus.subscribe("ON_CCMS_UPDATE", this.eventListener, ((EventBus.Bus)null).NETWORK_BUS);
   }

   @Override
   public void registerUI() {
   }

   @Override
   public void unregister() {
      // The listener must be the same object passed to subscribe, which the final field
      // guarantees, or the subscription would stay in place.
      EventBus.unsubscribe("ON_CCMS_UPDATE", this.eventListener, ((EventBus.Bus)null).NETWORK_BUS);
   }

   @Override
   public void unregisterUI() {
   }

   public CcmsUpdateRegistrar(final CcmsUpdateCallback callback) {
      this.callback = callback;
      // The listener is built once per registrar, so register and unregister always refer to the
      // same instance.
      this.eventListener = new EventBusListener() {
         @Override
         public void onEvent(EventBusMessage event) {
            callback.onUpdate();
         }
      };
   }
}
