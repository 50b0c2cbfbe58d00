/*
 * Handles checkout-list responses for command 117. The packet is decoded with the wire codec, and
 * each checkout is converted into a database item; all items are saved and "CHECKOUT_LIST_SAVED"
 * is posted on the network bus. The stored list of checkout ids is replaced only when the response
 * cannot be matched to a pending GetCheckoutRequest. A nonzero error code stops processing before
 * anything is saved or posted.
 */
package com.dalveren.app.network.processors.order;

import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.CheckoutItemStore;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.database.orm.bean.DBCheckoutItem;
import com.dalveren.app.manager.NetworkRequestManager;
import com.dalveren.app.network.NetworkCodec;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.app.network.request.order.GetCheckoutRequest;
import com.dalveren.app.util.EventBus;
import com.dalveren.protocol.action.ResponseCheckoutList;
import com.dalveren.protocol.shop.Checkout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CheckoutListProcessor extends BaseProcessor {

  @Override
  public void onPacket(byte[] data, int packetSize) throws IOException {
    // Only the first packetSize bytes of data are parsed into the response.
    ResponseCheckoutList msg =
        NetworkCodec.wire.parseFrom(
            data, 0, packetSize, ResponseCheckoutList.class);

    Dependencies deps = ShopeeApplication.get().component.getCheckoutListDeps();
    deps.saveCheckoutList(msg);
  }

  @Override
  public int cmdId() {
    return 117;
  }

  public static class Dependencies {
    public final EventBus bus;
    public final CheckoutItemStore checkoutStore;
    public final SettingsStore checkoutIdStore;

    public Dependencies(EventBus bus, CheckoutItemStore checkoutStore,
        SettingsStore checkoutIdStore) {
      this.bus = bus;
      this.checkoutStore = checkoutStore;
      this.checkoutIdStore = checkoutIdStore;
    }

    public void saveCheckoutList(ResponseCheckoutList msg) {
      boolean success = msg.errcode == 0;
      if (!success) {
        return;
      }

      // A null checkout list is treated as empty, so the save, the possible id reset and the bus
      // message still happen with zero items.
      List<Checkout> checkoutItems = msg.checkout == null ? new ArrayList<Checkout>() : msg.checkout;

      List<DBCheckoutItem> dbList = new ArrayList<>();
      List<Long> idList = new ArrayList<>();
      for (Checkout item : checkoutItems) {
        DBCheckoutItem dbItem = new DBCheckoutItem();
        AppTools.fillCheckoutItem(item, dbItem);
        dbList.add(dbItem);
        // Ids are read back from the filled database item and kept in response order.
        idList.add(dbItem.getCheckoutId());
      }

      checkoutStore.saveAll(dbList);

      // The response's request id is used to fetch the pending request from the manager.
      ProtocolRequest request = NetworkRequestManager.getInstance().removeRequest(msg.requestid);
      // A response tied to a GetCheckoutRequest keeps the existing id list; with any other request
      // type, or none found, the list is cleared and refilled with this response's ids.
      if (request == null || !(request instanceof GetCheckoutRequest)) {
        checkoutIdStore.clearIds();
        checkoutIdStore.addIds(idList);
      }

      com.ixtefen.android.appkit.eventbus.EventBus.post("CHECKOUT_LIST_SAVED", new EventBusMessage(), com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
    }
  }
}
