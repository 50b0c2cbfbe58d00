/*
 * Fetches one order's details. execute runs fetch off the UI thread. fetch builds a getOrderInfo
 * call with a JSON content type, the user's bearer token and id, and the shop and order ids. It
 * returns the NetworkData from ChatNetworkUtils.executeRequest, which is delivered on the UI
 * thread.
 */
package com.dalveren.sz.sellersupport.chat.network.task;

import com.dalveren.sz.sellersupport.chat.data.entity.OrderInfoEntity;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.sellersupport.chat.network.executor.AsyncNetworkRequest;
import com.dalveren.sz.sellersupport.chat.network.executor.NetworkData;
import com.dalveren.sz.sellersupport.chat.network.executor.RequestCallback;
import com.dalveren.sz.sellersupport.chat.network.service.WorkbenchApiService;
import com.dalveren.sz.sellersupport.chat.util.AppInfoUtil;

import retrofit2.Call;

public class OrderInfoTask extends AsyncNetworkRequest<OrderInfoTask.OrderInfoParams, OrderInfoEntity> {

  /**
   * Holds the last call built by fetch; it is null before the first fetch and is overwritten by
   * each later fetch, so it refers only to the newest request.
   */
  public Call<OrderInfoEntity> orderCall;
  public WorkbenchApiService apiService = ChatNetworkUtils.getRetrofit().create(WorkbenchApiService.class);

  @Override
  public NetworkData<OrderInfoEntity> fetch(OrderInfoParams data, RequestCallback<OrderInfoEntity> callback) {
    // Example: token "abc" and user 42 send Authorization "Bearer abc" and User-Id 42; with no
    // user, the values are "Bearer " and 0.
    this.orderCall = apiService.getOrderInfo("application/json", "Bearer " + AppInfoUtil.getToken(), AppInfoUtil.getUserId(), data.isToB,
        data.shopId, data.orderId);
    return ChatNetworkUtils.executeRequest(orderCall);
  }

  /**
   * The shop and order ids go into the query string, and isToB goes into the Is-ToB header.
   */
  public static class OrderInfoParams {

    public long shopId;
    public long orderId;
    public boolean isToB;

    public OrderInfoParams(long shopId, long orderId, boolean isToB) {
      this.shopId = shopId;
      this.orderId = orderId;
      this.isToB = isToB;
    }
  }
}
