package com.dalveren.app.network.http.api;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Api interface for the app's general HTTP requests.
 */
public interface ApiService {
	/**
	 * Sends a batch of tracking events as the plain text body; the answer is not read.
	 */
	@POST("api/v4/tracking/send")
	Observable<ResponseBody> sendTracking(@Body RequestBody body);

	/**
	 * Asks the server to renew the session cookies; the cookie jar takes them from the response.
	 */
	@GET("api/v4/account/refresh_cookie")
	Call<Object> refreshCookie();
}
