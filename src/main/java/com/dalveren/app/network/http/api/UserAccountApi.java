/*
 * Retrofit interface that reads and sets PDPA consent and sets account time, each call with its
 * own request and response types.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.user.GetPdpaConsentResponse;
import com.dalveren.app.network.http.data.user.SetAccountTimeRequest;
import com.dalveren.app.network.http.data.user.SetAccountTimeResponse;
import com.dalveren.app.network.http.data.user.SetPdpaConsentRequest;
import com.dalveren.app.network.http.data.user.SetPdpaConsentResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Api interface for user account related requests
 */
public interface UserAccountApi {
	/**
	 * The paths have no leading slash, so they resolve under the base URL's path.
	 */
	@POST("api/v4/account/set_pdpa_consent")
	Call<SetPdpaConsentResponse> setPdpaConsent(@Body SetPdpaConsentRequest request);

	@POST("api/v4/basic/set_account_time")
	Call<SetAccountTimeResponse> setAccountTime(@Body SetAccountTimeRequest data);

	/**
	 * The read takes no body or query, while the set call above carries the new consent in its
	 * request.
	 */
	@GET("api/v4/account/get_pdpa_consent")
	Call<GetPdpaConsentResponse> getPdpaConsent();
}
