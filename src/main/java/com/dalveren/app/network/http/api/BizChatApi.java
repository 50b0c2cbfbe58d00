package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.bizchat.GetBizConvByIdsRequest;
import com.dalveren.app.network.http.data.bizchat.GetBizConvByIdsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The business chats' server calls (conversations with drivers and other business parties). */
public interface BizChatApi {

    @POST("/api/v4/chat/biz/get_conversations_by_ids")
    Call<GetBizConvByIdsResponse> getConversationByIds(@Body GetBizConvByIdsRequest request);
}
