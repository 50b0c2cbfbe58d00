package com.dalveren.social.twitter;

import com.google.gson.t;

import retrofit2.Call;
import retrofit2.http.a;
import retrofit2.http.o;

/**
 * Paths are relative to the Retrofit base URL. Each method returns a Call that does nothing until
 * it is executed or enqueued.
 */
public interface TwitterApi {

  @o("api/v2/authentication/twitter/post_tweet")
  Call<ApiResponse<t>> postTweet(@a PostTweetRequest userInfoRequest);

  @o("api/v2/authentication/twitter/request_token")
  Call<ApiResponse<RequestTokenResponse>> requestToken(@a RequestTokenRequest userInfoRequest);

  @o("api/v2/authentication/twitter/access_token")
  Call<ApiResponse<AccessTokenResponse>> accessToken(@a AccessTokenRequest userInfoRequest);

  @o("api/v2/authentication/twitter/invalidate_access_token")
  Call<ApiResponse<Object>> invalidateAccessToken();
}
