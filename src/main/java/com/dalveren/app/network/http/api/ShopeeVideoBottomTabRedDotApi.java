package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.reddot.VideoTabRedDotResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Api interface for the red dot of the video tab.
 */
public interface ShopeeVideoBottomTabRedDotApi {

	/** Asks whether the dot shows; the timestamp is when the user last dismissed it (0 when never). */
	@GET
	Call<VideoTabRedDotResponse> getRedDot(@Url String url, @Query("last_dismiss_timestamp") long lastDismissedTimestamp);
}
