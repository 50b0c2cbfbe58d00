/*
 * Retrofit interface that loads ringtone configurations and downloads any URL as a raw body.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.NotificationSoundResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Api interface for notification sound related HTTP requests.
 */
public interface NotificationSoundApi {
	/**
	 * The query string is fixed in the path, so include_hidden=true is sent on every call.
	 */
	@GET("api/v2/notification/get_ringtone_configurations?include_hidden=true")
	Call<NotificationSoundResponse> getRingtoneConfigurations();

	@GET
	Call<ResponseBody> getByUrl(@Url String url);
}
