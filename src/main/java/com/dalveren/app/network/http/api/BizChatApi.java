package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.app.network.http.data.bizchat.GetBizConvByIdsRequest;
import com.dalveren.app.network.http.data.bizchat.GetBizConvByIdsResponse;
import com.dalveren.app.network.http.data.bizchat.ReadBizConvRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The business chats' server calls (conversations with drivers and other business parties). */
public interface BizChatApi {

    @POST("/api/v4/chat/biz/get_conversations_by_ids")
    Call<GetBizConvByIdsResponse> getConversationByIds(@Body GetBizConvByIdsRequest request);

    @POST("/api/v4/chat/biz/read_conversation")
    Call<BaseResponse> readConversation(@Body ReadBizConvRequest request);
}
