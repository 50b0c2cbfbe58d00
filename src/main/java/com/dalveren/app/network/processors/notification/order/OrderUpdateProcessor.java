/*
 * Base handling shared by several order notification types: the order's cached id entry and detail
 * entry are dropped, then a fresh detail request is sent. Whether the seller-side or buyer-side
 * entries are affected follows from whether the notification's shop id is the user's own shop.
 * Dependencies are fetched from the application component on each notification.
 */
package com.dalveren.app.network.processors.notification.order;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.store.order.OrderIdListStore;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.network.request.order.GetOrderDetailRequest;
import com.dalveren.arch.network.tcp.processor.BaseProcessor.NotificationHandler;
import com.dalveren.protocol.action.Notification;

/**
 * Handles an order update notification: updates the local order stores and
 * requests the order detail.
 */
public abstract class OrderUpdateProcessor implements NotificationHandler {

  @Override
  public void onNotification(Notification packet) {
    Dependencies deps = ShopeeApplication.get().component.getOrderDependencies();

    long orderId = AppTools.toLong(packet.orderid);
    int id = AppTools.toInt(packet.shopid);
    // Both removals pass the same isMyShop flag and happen before the detail request is sent.
    deps.orderStore.removeOrderId(LoginSessionManager.isMyShop(id), orderId);
    deps.orderDetailStore.removeOrderForAllTypes(LoginSessionManager.isMyShop(id), orderId);
    GetOrderDetailRequest request = new GetOrderDetailRequest();
    // prepare() runs first, then fromNotification is set, before requestOrderDetail is called with
    // this handler's name as the caller tag.
    request.prepare();
    request.fromNotification = true;
    request.requestOrderDetail("OrderUpdateProcessor",
        orderId,
        AppTools.toInt(packet.shopid));
  }

  public static class Dependencies {
    public final OrderIdListStore orderStore;
    public final OrderNotiStore orderDetailStore;

    public Dependencies(OrderIdListStore orderStore, OrderNotiStore orderDetailStore) {
      this.orderStore = orderStore;
      this.orderDetailStore = orderDetailStore;
    }
  }
}
