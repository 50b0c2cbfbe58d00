package com.dalveren.sz.chatbot.network.service;

import com.dalveren.sz.chatbot.entity.NullEntity;
import com.dalveren.sz.chatbot.entity.ResponseMessage;
import com.dalveren.sz.chatbot.network.executor.NetworkData;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * The live-chat session service; each call names its session in the Session-Key header.
 */
public interface ChatService {
    @GET("api/v1/chat/session")
    Call<NetworkData<ResponseMessage>> getSession(@HeaderMap Map<String, String> headers);

    @POST("api/v1/chat/session")
    Call<NetworkData<NullEntity>> postSession(@HeaderMap Map<String, String> headers);

    @POST("api/v1/chat/end")
    Call<NetworkData<NullEntity>> endChat(@HeaderMap Map<String, String> headers, @Body RequestBody body);
}
