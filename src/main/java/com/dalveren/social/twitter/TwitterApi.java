/*
 * Declares Retrofit POST calls for posting a tweet and for the request-token, access-token and
 * token-invalidation steps of Twitter authentication; each response body is parsed into
 * ApiResponse with the stated payload type.
 */
package com.dalveren.social.twitter;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TwitterApi {

  @POST("api/v2/authentication/twitter/post_tweet")
  Call<ApiResponse<JsonObject>> postTweet(@Body PostTweetRequest userInfoRequest);

  @POST("api/v2/authentication/twitter/request_token")
  Call<ApiResponse<RequestTokenResponse>> requestToken(@Body RequestTokenRequest userInfoRequest);

  @POST("api/v2/authentication/twitter/access_token")
  Call<ApiResponse<AccessTokenResponse>> accessToken(@Body AccessTokenRequest userInfoRequest);

  @POST("api/v2/authentication/twitter/invalidate_access_token")
  Call<ApiResponse<Object>> invalidateAccessToken();
}
