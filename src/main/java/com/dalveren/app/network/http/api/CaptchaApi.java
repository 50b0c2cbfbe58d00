/*
 * Retrofit interface for fetching a captcha and checking a captcha answer.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.captcha.CheckCaptchaRequest;
import com.dalveren.app.network.http.data.captcha.CheckCaptchaResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Api interface for captcha-related requests
 */
public interface CaptchaApi {

	/**
	 * Returns the raw body unparsed, and Retrofit leaves out any query parameter passed as null,
	 * so a caller can send only phone or only email.
	 */
	@GET("api/v0/captcha")
	Call<ResponseBody> getCaptcha(@Query("scenario") String scenario, @Query("phone") String phone, @Query("email") String email, @Query("m_token") String mToken);

	@POST("api/v2/authentication/check_captcha")
	Call<CheckCaptchaResponse> checkCaptcha(@Body CheckCaptchaRequest request);
}
