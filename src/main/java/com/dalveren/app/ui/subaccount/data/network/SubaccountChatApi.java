/*
 * Retrofit declaration of the sub-account chat endpoints. Each method builds a POST whose body is
 * the serialized request object. It returns a Call that sends nothing until the caller executes or
 * enqueues it. Endpoints fall under two prefixes, the shared chat API and the subaccount_chat API.
 * Each response is decoded into the type named in its Call.
 */
package com.dalveren.app.ui.subaccount.data.network;

import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.app.ui.subaccount.data.network.model.ConversationActionRequest;
import com.dalveren.app.ui.subaccount.data.network.model.ConversationDataResponse;
import com.dalveren.app.ui.subaccount.data.network.model.ConversationIdRequest;
import com.dalveren.app.ui.subaccount.data.network.model.ConversationListByIdsRequest;
import com.dalveren.app.ui.subaccount.data.network.model.ConversationListByIdsResponse;
import com.dalveren.app.ui.subaccount.data.network.model.ConversationListFilterRequest;
import com.dalveren.app.ui.subaccount.data.network.model.ConversationListFilterResponse;
import com.dalveren.app.ui.subaccount.data.network.model.ConversationListResponse;
import com.dalveren.app.ui.subaccount.data.network.model.ConvsInfoRequest;
import com.dalveren.app.ui.subaccount.data.network.model.ConvsInfoResponse;
import com.dalveren.app.ui.subaccount.data.network.model.DistributionReadyRequest;
import com.dalveren.app.ui.subaccount.data.network.model.SAGetUnreadConvsByIdsRequest;
import com.dalveren.app.ui.subaccount.data.network.model.SAGetUnreadConvsByIdsResponse;
import com.dalveren.app.ui.subaccount.data.network.model.SetConversationStatusRequest;
import com.dalveren.app.ui.subaccount.data.network.model.SetDistributionStatusRequest;
import com.dalveren.app.ui.subaccount.data.network.model.SubAccountActionResponse;
import com.dalveren.app.ui.subaccount.data.network.model.SubAccountEmptyResponse;
import com.dalveren.app.ui.subaccount.data.network.model.UnreadConvsByTimestampRequest;
import com.dalveren.app.ui.subaccount.data.network.model.UnreadConvsByTimestampResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SubaccountChatApi {
  /**
   * Paths start with a slash, so Retrofit resolves them against the host of the base URL and drops
   * any path that the base URL carries.
   */
  @POST("/api/v4/chat/read_conversation")
  Call<BaseResponse> readConversation(@Body ConversationActionRequest request);

  /**
   * Shares ConversationActionRequest and BaseResponse with the read and clear calls, so one
   * request type serves all three conversation actions.
   */
  @POST("/api/v4/chat/unread_conversation")
  Call<BaseResponse> markConversationUnread(@Body ConversationActionRequest request);

  @POST("/api/v4/chat/clear_conversation")
  Call<BaseResponse> clearConversation(@Body ConversationActionRequest request);

  @POST("/api/v4/subaccount_chat/set_conversation_status")
  Call<SubAccountActionResponse> setConversationStatus(@Body SetConversationStatusRequest request);

  @POST("/api/v4/chat/list_unread_convs_by_timestamp")
  Call<UnreadConvsByTimestampResponse> listUnreadConvsByTimestamp(
      @Body UnreadConvsByTimestampRequest request);

  @POST("/api/v4/chat/list_unread_convs_by_ids")
  Call<SAGetUnreadConvsByIdsResponse> listUnreadConvsByIds(@Body SAGetUnreadConvsByIdsRequest request);

  @POST("/api/v4/subaccount_chat/get_convs_info")
  Call<ConvsInfoResponse> getConvsInfo(@Body ConvsInfoRequest request);

  @POST("/api/v4/chat/get_conversation_list_by_filters")
  Call<ConversationListFilterResponse> getConversationListByFilters(
      @Body ConversationListFilterRequest request);

  @POST("/api/v4/chat/get_conversation_list_by_ids")
  Call<ConversationListByIdsResponse> getConversationListByIds(
      @Body ConversationListByIdsRequest request);

  @POST("/api/v4/chat/get_conversation_id")
  Call<ConversationDataResponse> getConversationId(@Body ConversationIdRequest request);

  /**
   * The body is typed as Object, so whatever value is passed is serialized as it is, while the
   * response is still decoded as ConversationListResponse.
   */
  @POST("/api/v4/subaccount_chat/get_distribution_status")
  Call<ConversationListResponse> getDistributionStatus(@Body Object request);

  @POST("/api/v4/subaccount_chat/set_distribution_status")
  Call<SubAccountEmptyResponse> setDistributionStatus(@Body SetDistributionStatusRequest request);

  /**
   * Typed as Call<Object>, the response body is not mapped to a model class; callers get whatever
   * the configured converter produces for Object.
   */
  @POST("/api/v4/subaccount_chat/distribution_ready")
  Call<Object> requestDistributionReady(@Body DistributionReadyRequest request);
}
