/*
 * Retrofit interface with a single POST that sends a chat search request and parses the result.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.ChatSearchRequest;
import com.dalveren.app.network.http.data.ChatSearchResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Api interface for chat search related HTTP requests.
 */
public interface ChatSearchApi {
	/**
	 * The path has no leading slash, so it resolves under the base URL's path.
	 */
	@POST("api/v4/chat/chat_msg_search")
	Call<ChatSearchResponse> chatMsgSearch(@Body ChatSearchRequest data);

}
