/*
 * Turns an order-count notification into buyer and seller count items and saves each one to its
 * own store. The two halves are independent: a missing buyer or seller block leaves only that
 * store untouched, while the other side is still saved. Every count passes through AppTools.toInt
 * before it is set on the item.
 */
package com.dalveren.app.network.processors.notification.order;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.order.BuyerOrderCountItem;
import com.dalveren.app.data.viewmodel.order.SellerOrderCountItem;
import com.dalveren.app.network.processors.order.OrderListResponseProcessor;
import com.dalveren.arch.network.tcp.processor.BaseProcessor.NotificationHandler;
import com.dalveren.protocol.action.Notification;
import com.dalveren.protocol.shop.BuyerOrderCntInfo;
import com.dalveren.protocol.shop.SellerOrderCntInfo;

public class OrderCountProcessor implements NotificationHandler {

  @Override
  public void onNotification(Notification packet) {
    OrderListResponseProcessor.OrderListDeps deps =
        ShopeeApplication.get().component.orderListDeps();

    BuyerOrderCntInfo buyer = packet.buyer_ordercnt_info;
    // The to-rate count is read from the packet itself, not from the buyer block, yet it is stored
    // as the buyer's rate count and only when a buyer block is present.
    Integer notifyCount = packet.to_rate_count;
    if (buyer != null) {
      // A new item is built for each notification and filled field by field before the save.
      BuyerOrderCountItem item = new BuyerOrderCountItem();
      item.setBuyerUnpaid(AppTools.toInt(buyer.buyer_unpaid));
      item.setBuyerToShip(AppTools.toInt(buyer.buyer_toship));
      item.setBuyerShipping(AppTools.toInt(buyer.buyer_shipping));
      item.setBuyerReturn(AppTools.toInt(buyer.buyer_return));
      item.setBuyerRate(AppTools.toInt(notifyCount));
      deps.orderCountStore.buyerCountStore.save(item);
    }
    SellerOrderCntInfo seller = packet.seller_ordercnt_info;
    if (seller != null) {
      // Seller items carry no rate count; only the pay, ship, receive and return counts are
      // filled.
      SellerOrderCountItem item = new SellerOrderCountItem();
      item.setSellerToPay(AppTools.toInt(seller.seller_topay));
      item.setSellerToShip(AppTools.toInt(seller.seller_toship));
      // The to-receive count comes from the protocol field named seller_toreceice.
      item.setSellerToReceive(AppTools.toInt(seller.seller_toreceice));
      item.setSellerToReturn(AppTools.toInt(seller.seller_return));
      deps.orderCountStore.sellerCountStore.save(item);
    }
  }
}
