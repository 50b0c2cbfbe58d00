/*
 * Fetches one voucher. The inherited execute runs fetch off the UI thread. fetch builds a
 * getVoucher call from GetVoucherParams plus the signed-in user's token and id, then passes it to
 * ChatNetworkUtils.executeRequest. The resulting NetworkData reaches the callback on the UI
 * thread.
 */
package com.dalveren.sz.sellersupport.chat.network.task;

import com.dalveren.sz.sellersupport.chat.data.entity.GetVoucherResponseEntity;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.sellersupport.chat.network.executor.AsyncNetworkRequest;
import com.dalveren.sz.sellersupport.chat.network.executor.NetworkData;
import com.dalveren.sz.sellersupport.chat.network.executor.RequestCallback;
import com.dalveren.sz.sellersupport.chat.network.service.WorkbenchApiService;
import com.dalveren.sz.sellersupport.chat.util.AppInfoUtil;

public class GetVoucherTask extends AsyncNetworkRequest<GetVoucherTask.GetVoucherParams, GetVoucherResponseEntity> {

  /**
   * Created once for each task object, when the object is constructed.
   */
  public WorkbenchApiService apiService = ChatNetworkUtils.getRetrofit().create(WorkbenchApiService.class);

  @Override
  public NetworkData<GetVoucherResponseEntity> fetch(GetVoucherParams data, RequestCallback<GetVoucherResponseEntity> callback) {
    // The token and user id are read on each fetch; with no signed-in user they are "" and 0, so
    // the headers become "Bearer " and User-Id 0.
    return ChatNetworkUtils.executeRequest(apiService
        .getVoucher(data.voucherId, data.shopId, data.voucherCode,
            "Bearer " + AppInfoUtil.getToken(), AppInfoUtil.getUserId(), data.isToB));
  }

  /**
   * Holds the path, query and Is-ToB values for one lookup; Retrofit leaves a null voucherCode out
   * of the query string.
   */
  public static class GetVoucherParams {

    public long voucherId;
    public long shopId;
    public String voucherCode;
    public boolean isToB;

    public GetVoucherParams(long voucherId, long shopId, String voucherCode, boolean isToB) {
      this.voucherId = voucherId;
      this.shopId = shopId;
      this.voucherCode = voucherCode;
      this.isToB = isToB;
    }

  }
}
