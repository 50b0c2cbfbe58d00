/*
 * Fetches product details for a batch of item and model id pairs. PostItemsParams wraps the pairs
 * in Items. fetch serializes that wrapper with JsonBean.toJson into a UTF-8 JSON body and posts it
 * through getItems with the user's token and id. It returns the NetworkData from
 * ChatNetworkUtils.executeRequest, which execute delivers on the UI thread.
 */
package com.dalveren.sz.sellersupport.chat.network.task;

import com.dalveren.sdk.bean.JsonBean;
import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.sellersupport.chat.network.executor.AsyncNetworkRequest;
import com.dalveren.sz.sellersupport.chat.network.executor.NetworkData;
import com.dalveren.sz.sellersupport.chat.network.executor.RequestCallback;
import com.dalveren.sz.sellersupport.chat.network.service.WorkbenchApiService;
import com.dalveren.sz.sellersupport.chat.util.AppInfoUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

public class PostItemsGetTask extends AsyncNetworkRequest<PostItemsGetTask.PostItemsParams, List<ProductItemEntity>> {

  /**
   * Holds the last call built by fetch; it is null until the first fetch and is replaced on each
   * one.
   */
  public Call<List<ProductItemEntity>> itemsCall;
  public WorkbenchApiService apiService = ChatNetworkUtils.getRetrofit().create(WorkbenchApiService.class);

  @Override
  public NetworkData<List<ProductItemEntity>> fetch(PostItemsParams data, RequestCallback<List<ProductItemEntity>> callback) {
    // The JSON is built here, on the background thread, from the list as it stands at fetch time,
    // not as it stood when the params were made.
    this.itemsCall = apiService.getItems(
        "application/json", "Bearer " + AppInfoUtil.getToken(), AppInfoUtil.getUserId(), data.isToB,
        RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), data.body.toJson()));
    return ChatNetworkUtils.executeRequest(this.itemsCall);
  }

  public static class PostItemsParams {

    public Items body;
    public boolean isToB;

    /**
     * The list is stored by reference in Items, so changes made to it before fetch runs appear in
     * the request body.
     */
    public PostItemsParams(List<Item> items, boolean isToB) {
      this.body = new Items(items);
      this.isToB = isToB;
    }
  }

  /**
   * JSON wrapper whose single field carries the item list; a null list stays null.
   */
  public static class Items extends JsonBean {
    public List<Item> items;

    public Items(List<Item> items) {
      this.items = items;
    }
  }

  /**
   * One product variant, identified by item_id and model_id.
   */
  public static class Item extends JsonBean {

    public long item_id;
    public long model_id;

    public Item(long item_id, long model_id) {
      this.item_id = item_id;
      this.model_id = model_id;
    }
  }
}
