/*
 * Claims a voucher for the user. Data builds the JSON request body eagerly from the shop id,
 * voucher code, source and group id, and logs it. fetch later sends that body with claimVoucher
 * under the voucher's path, along with the user's token and id. It returns the NetworkData from
 * ChatNetworkUtils.executeRequest, whose payload is a NullEntity.
 */
package com.dalveren.sz.sellersupport.chat.network.task;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.sdk.bean.JsonBean;
import com.dalveren.sz.chatbot.entity.NullEntity;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.sellersupport.chat.network.executor.AsyncNetworkRequest;
import com.dalveren.sz.sellersupport.chat.network.executor.NetworkData;
import com.dalveren.sz.sellersupport.chat.network.executor.RequestCallback;
import com.dalveren.sz.sellersupport.chat.network.service.WorkbenchApiService;
import com.dalveren.sz.sellersupport.chat.util.AppInfoUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PutVoucherClaimTask extends AsyncNetworkRequest<PutVoucherClaimTask.Data, NullEntity> {

  public WorkbenchApiService apiService = ChatNetworkUtils.getRetrofit().create(WorkbenchApiService.class);

  @Override
  public NetworkData<NullEntity> fetch(Data data, RequestCallback<NullEntity> callback) {
    // The body built in Data is reused as it is; only the token and user id are read at fetch
    // time.
    return ChatNetworkUtils.executeRequest(apiService
        .claimVoucher(data.voucherId, data.body,
            "application/json", "Bearer " + AppInfoUtil.getToken(), AppInfoUtil.getUserId(),
            data.isToB));
  }

  public static class Data {

    public long voucherId;
    public boolean isToB;
    public RequestBody body;

    /**
     * Runs on the caller's thread, so serialization and logging happen before execute is called;
     * shopId, voucherCode, source and groupId appear only in the body, never in the URL.
     */
    public Data(long voucherId, long shopId, String voucherCode, String source, String groupId, boolean isToB) {
      this.voucherId = voucherId;
      this.isToB = isToB;
      JsonBean params = new Params(shopId, voucherCode, source, groupId);
      // The logged text is the same JSON that is sent as the request body.
      AppLogger.log("VoucherView- claim data build- " + params.toJson());
      this.body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), params.toJson());
    }

    /**
     * Non-static inner class, so each instance belongs to a Data object; it is created only in the
     * Data constructor.
     */
    public class Params extends JsonBean {

      public long shop_id;
      public String voucher_code;
      public String source;
      public String group_id;

      public Params(long shop_id, String voucher_code, String source, String group_id) {
        this.shop_id = shop_id;
        this.voucher_code = voucher_code;
        this.source = source;
        this.group_id = group_id;
      }
    }
  }
}
