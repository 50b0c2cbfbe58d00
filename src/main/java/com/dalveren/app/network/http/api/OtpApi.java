/*
 * Retrofit interface for one-time-code flows: sending and verifying a code, checking whether a
 * phone is bound and whether WhatsApp is registered, and fetching and verifying a captcha.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.app.network.http.data.otp.CheckPhoneBoundResponse;
import com.dalveren.app.network.http.data.otp.CheckWhatsAppRegistrationStatusRequest;
import com.dalveren.app.network.http.data.otp.CheckWhatsAppRegistrationStatusResponse;
import com.dalveren.app.network.http.data.otp.SendVcodeRequest;
import com.dalveren.app.network.http.data.otp.SendVcodeResponse;
import com.dalveren.app.network.http.data.otp.VerifyCaptchaRequest;
import com.dalveren.app.network.http.data.otp.VerifyVcodeRequest;
import com.dalveren.app.network.http.data.otp.VerifyVcodeResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Api interface for otp-related requests
 */
public interface OtpApi {
    /**
     * Each POST in this interface serializes its request object as the body through the configured
     * converter.
     */
    @POST("api/v4/otp/send_vcode")
    Call<SendVcodeResponse> sendVcode(@Body SendVcodeRequest request);

    /**
     * Sends no query parameters and no body.
     */
    @GET("api/v4/otp/check_phone_bound")
    Call<CheckPhoneBoundResponse> checkPhoneBound();

    /**
     * Returns only BaseResponse, which carries no data type of its own.
     */
    @POST("api/v4/otp/verify_captcha")
    Call<BaseResponse> verifyCaptcha(@Body VerifyCaptchaRequest request);

    /**
     * Returns the raw body unparsed and sends only scenario, unlike CaptchaApi.getCaptcha, which
     * also takes phone, email and m_token.
     */
    @GET("api/v4/otp/get_captcha")
    Call<ResponseBody> getCaptcha(@Query("scenario") String scenario);

    @POST("api/v4/otp/check_whatsapp_registration_status")
    Call<CheckWhatsAppRegistrationStatusResponse> checkWhatsAppRegistrationStatus(@Body CheckWhatsAppRegistrationStatusRequest request);

    @POST("api/v4/otp/verify_vcode")
    Call<VerifyVcodeResponse> verifyVcode(@Body VerifyVcodeRequest request);
}
