/*
 * Reacts to an offer notification by writing the new status onto the stored offer and saving it
 * back. When the status is 2 and the offer's shop is not the user's own, it also sends an
 * "OfferAccepted" analytics event with the item, price, quantity and seller. Dependencies are
 * fetched from the application component on each call. An "OFFER_CHANGED" message goes out on the
 * network bus every time, even when no offer matched or the status was absent.
 */
package com.dalveren.app.network.processors.notification.offer;

import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.OfferStore;
import com.dalveren.app.database.orm.bean.chatP2P.DBOffer;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.tracking.AnalyticsManager;
import com.dalveren.app.util.EventBus;
import com.dalveren.arch.network.tcp.processor.BaseProcessor.NotificationHandler;
import com.dalveren.protocol.action.Notification;

import java.util.Collections;
import java.util.Map;

public class OfferNotificationProcessor implements NotificationHandler {

  @Override
  public void onNotification(Notification notification) {
    Dependencies deps = ShopeeApplication.get().component.getOfferDependencies();
    // The offer is looked up by the notification's offer id; when nothing is found, the whole
    // update and tracking block is skipped.
    DBOffer offer = deps.offerStore.getOffer(AppTools.toLong(notification.offerid));

    if (offer != null && notification.offer_status != null) {
      // The status is set before saving so the stored copy carries it; saveOffers takes a list,
      // hence the one-element wrapper.
      offer.setOfferStatus(notification.offer_status);
      deps.offerStore.saveOffers(Collections.singletonList(offer));
      if (!LoginSessionManager.isMyShop(offer.getShopId()) && offer.getOfferStatus() == 2) {
        AnalyticsManager manager = deps.tracker;
        long itemId = offer.getItemId();
        // The price is passed through AppUtil.formatAmount, so it is tracked as a string rather
        // than the raw stored amount.
        String price = AppUtil.formatAmount(offer.getOfferPrice());
        int quantity = offer.getBuyCount();
        int sellerId = offer.getSellerUserId();
        // Parameters start from the tracker's default set and gain the item fields below, with the
        // currency fixed to EUR.
        Map<String, Object> params = manager.getDefaultParams();
        params.put("af_content_type", "product");
        params.put("af_content_id", itemId);
        params.put("af_currency", "EUR");
        params.put("af_price", price);
        params.put("af_quantity", quantity);
        params.put("seller_id", sellerId);

        manager.trackEvent("OfferAccepted", params);
      }
    }

    com.ixtefen.android.appkit.eventbus.EventBus.post("OFFER_CHANGED", new EventBusMessage(), com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
  }

  public static class Dependencies {
    public final AnalyticsManager tracker;
    public EventBus bus;
    public OfferStore offerStore;

    public Dependencies(EventBus bus, OfferStore offerStore, AnalyticsManager tracker) {
      this.bus = bus;
      this.offerStore = offerStore;
      this.tracker = tracker;
    }
  }
}
