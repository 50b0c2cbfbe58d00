/*
 * Declares two independent Retrofit POST endpoints under the absolute /api/v4/chat path, each with
 * its own request and response type and each returning a Call that runs only when executed or
 * enqueued.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.chat.GetItemBatchRequest;
import com.dalveren.app.network.http.data.chat.GetItemBatchResponse;
import com.dalveren.app.network.http.data.chat.GetItemDetailRequest;
import com.dalveren.app.network.http.data.chat.GetItemDetailResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ChatItemApi {

    @POST("/api/v4/chat/get_item_detail")
    Call<GetItemDetailResponse> getItemDetail(@Body GetItemDetailRequest request);

    @POST("/api/v4/chat/get_item_batch")
    Call<GetItemBatchResponse> getItemBatch(@Body GetItemBatchRequest request);
}
