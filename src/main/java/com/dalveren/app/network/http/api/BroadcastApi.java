/*
 * Retrofit interface that POSTs a whitelist request as the body and returns the parsed whitelist
 * response.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.broadcast.BroadcastWhitelistRequest;
import com.dalveren.app.network.http.data.broadcast.BroadcastWhitelistResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Api interface for broadcast and whitelist related requests
 */
public interface BroadcastApi {
	/**
	 * The leading slash makes the path resolve from the host root rather than from the base URL's
	 * path.
	 */
	@POST("/api/v4/chat/check_broadcast_whitelist")
	Call<BroadcastWhitelistResponse> checkBroadcastWhitelist(@Body BroadcastWhitelistRequest data);
}
