/*
 * Declares the chat endpoints as a Retrofit service. Each method turns a request object into an
 * HTTP POST body, using whatever converter the Retrofit instance carries, and returns a Call that
 * does nothing until the caller runs execute or enqueue. No method depends on another, so the
 * calls need no order and share no state here. Every path starts with a slash, so it replaces any
 * path in the base URL instead of being appended to it. For a base URL whose path is /gw/,
 * get_user_last_seen still goes to /api/v4/chat/get_user_last_seen on that host.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.app.network.http.data.chat.BlockAdsRequest;
import com.dalveren.app.network.http.data.chat.BlockAdsResponse;
import com.dalveren.app.network.http.data.chat.BlockUserRequest;
import com.dalveren.app.network.http.data.chat.ChatImageConfigRequest;
import com.dalveren.app.network.http.data.chat.ChatImageConfigResponse;
import com.dalveren.app.network.http.data.chat.ChatVideoConfigRequest;
import com.dalveren.app.network.http.data.chat.ChatVideoConfigResponse;
import com.dalveren.app.network.http.data.chat.CheckUserBlockedRequest;
import com.dalveren.app.network.http.data.chat.CheckUserBlockedResponse;
import com.dalveren.app.network.http.data.chat.ClearConversationRequest;
import com.dalveren.app.network.http.data.chat.DeleteMessageRequest;
import com.dalveren.app.network.http.data.chat.DeleteMessageResponse;
import com.dalveren.app.network.http.data.chat.GetChatGlobalConfigRequest;
import com.dalveren.app.network.http.data.chat.GetChatGlobalConfigResponse;
import com.dalveren.app.network.http.data.chat.GetLiveStreamingSessionRequest;
import com.dalveren.app.network.http.data.chat.GetLiveStreamingSessionResponse;
import com.dalveren.app.network.http.data.chat.GetMediaMessageIdAroundRequest;
import com.dalveren.app.network.http.data.chat.GetMediaMessageIdAroundResponse;
import com.dalveren.app.network.http.data.chat.GetMediaMessageIdRequest;
import com.dalveren.app.network.http.data.chat.GetMediaMessageIdResponse;
import com.dalveren.app.network.http.data.chat.GetShopAutoReplyRequest;
import com.dalveren.app.network.http.data.chat.GetShopAutoReplyResponse;
import com.dalveren.app.network.http.data.chat.GetUnreadConvsByIdsRequest;
import com.dalveren.app.network.http.data.chat.GetUnreadConvsByIdsResponse;
import com.dalveren.app.network.http.data.chat.GetUnreadConvsByTimestampRequest;
import com.dalveren.app.network.http.data.chat.GetUnreadConvsByTimestampResponse;
import com.dalveren.app.network.http.data.chat.GetUnrepliedConvsByTimestampRequest;
import com.dalveren.app.network.http.data.chat.GetUnrepliedConvsByTimestampResponse;
import com.dalveren.app.network.http.data.chat.GetUpdatedConversationRequest;
import com.dalveren.app.network.http.data.chat.GetUpdatedConversationResponse;
import com.dalveren.app.network.http.data.chat.GetUpdatedMessageRequest;
import com.dalveren.app.network.http.data.chat.GetUpdatedMessageResponse;
import com.dalveren.app.network.http.data.chat.GetUserLastSeenRequest;
import com.dalveren.app.network.http.data.chat.GetUserLastSeenResponse;
import com.dalveren.app.network.http.data.chat.RetryTranslationRequest;
import com.dalveren.app.network.http.data.chat.RetryTranslationResponse;
import com.dalveren.app.network.http.data.chat.UpdateShopAutoReplyRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Retrofit's create method implements this interface at run time. Each returned Call can run only
 * once, so a retry needs clone() on it or a new call to the method.
 */
public interface ChatApi {

    /**
     * By default Retrofit checks these annotations the first time a method is invoked, not when
     * the service is created. A bad annotation therefore throws at that first call unless the
     * instance was built with validateEagerly.
     */
    @POST("/api/v4/chat/get_updated_conversation")
    Call<GetUpdatedConversationResponse> getUpdatedConversation(@Body GetUpdatedConversationRequest request);

    @POST("/api/v4/chat/get_user_last_seen")
    Call<GetUserLastSeenResponse> getUserLastSeen(@Body GetUserLastSeenRequest request);

    @POST("/api/v4/chat/get_live_streaming_session")
    Call<GetLiveStreamingSessionResponse> getLiveStreamingSession(@Body GetLiveStreamingSessionRequest request);

    @POST("/api/v4/chat/list_unreplied_convs_by_timestamp")
    Call<GetUnrepliedConvsByTimestampResponse> listUnrepliedConvsByTimestamp(@Body GetUnrepliedConvsByTimestampRequest request);

    @POST("/api/v4/chat/get_chat_global_config")
    Call<GetChatGlobalConfigResponse> getChatGlobalConfig(@Body GetChatGlobalConfigRequest request);

    @POST("/api/v4/chat/check_user_blocked")
    Call<CheckUserBlockedResponse> checkUserBlocked(@Body CheckUserBlockedRequest request);

    @POST("/api/v4/chat/get_shop_auto_reply")
    Call<GetShopAutoReplyResponse> getShopAutoReply(@Body GetShopAutoReplyRequest request);

    @POST("/api/v4/chat/block_ads")
    Call<BlockAdsResponse> blockAds(@Body BlockAdsRequest request);

    /**
     * Only this method and getChatVideoConfig pass values as headers, not in the body. Retrofit
     * leaves a header out of the request when its argument is null, so passing null sends neither
     * the token nor the referer.
     */
    @POST("/api/v4/chat/get_chat_image_config")
    Call<ChatImageConfigResponse> getChatImageConfig(@Header("X-CSRFToken") String token, @Header("Referer") String referer, @Body ChatImageConfigRequest request);

    @POST("/api/v4/chat/retry_translation")
    Call<RetryTranslationResponse> retryTranslation(@Body RetryTranslationRequest request);

    /**
     * The reply is read only as BaseResponse. clearConversation, updateShopAutoReply and blockUser
     * are the methods here that get no endpoint-specific response type.
     */
    @POST("/api/v4/chat/clear_conversation")
    Call<BaseResponse> clearConversation(@Body ClearConversationRequest request);

    @POST("/api/v4/chat/get_updated_message")
    Call<GetUpdatedMessageResponse> getUpdatedMessage(@Body GetUpdatedMessageRequest request);

    @POST("/api/v4/chat/list_unread_convs_by_timestamp")
    Call<GetUnreadConvsByTimestampResponse> listUnreadConvsByTimestamp(@Body GetUnreadConvsByTimestampRequest request);

    @POST("/api/v4/chat/get_media_msg_id_around")
    Call<GetMediaMessageIdAroundResponse> getMediaMessageIdAround(@Body GetMediaMessageIdAroundRequest request);

    @POST("/api/v4/chat/delete_msg")
    Call<DeleteMessageResponse> deleteMessage(@Body DeleteMessageRequest request);

    @POST("/api/v4/chat/update_shop_auto_reply")
    Call<BaseResponse> updateShopAutoReply(@Body UpdateShopAutoReplyRequest request);

    /**
     * Keep the argument order token then referer, as in getChatImageConfig. Both are plain
     * Strings, so swapping them still compiles but sends each value under the wrong header.
     */
    @POST("/api/v4/chat/get_chat_video_config")
    Call<ChatVideoConfigResponse> getChatVideoConfig(@Header("X-CSRFToken") String token, @Header("Referer") String referer, @Body ChatVideoConfigRequest request);

    @POST("/api/v4/chat/list_unread_convs_by_ids")
    Call<GetUnreadConvsByIdsResponse> listUnreadConvsByIds(@Body GetUnreadConvsByIdsRequest request);

    @POST("/api/v4/chat/get_media_msg_id")
    Call<GetMediaMessageIdResponse> getMediaMessageId(@Body GetMediaMessageIdRequest request);

    /**
     * This takes the chat package's BlockUserRequest and posts to the chat path. It is separate
     * from UserAccountApi2.blockUser, which takes the user package's request type and posts to the
     * account path.
     */
    @POST("/api/v4/chat/block_user")
    Call<BaseResponse> blockUser(@Body BlockUserRequest request);
}
