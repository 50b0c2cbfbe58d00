/*
 * Requests a login nonce with one POST on an absolute path. The returned Call sends nothing until
 * the caller executes or enqueues it.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.user.GetLoginNonceRequest;
import com.dalveren.app.network.http.data.user.GetLoginNonceResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginNonceApi {
    @POST("/api/v4/account/get_login_nonce")
    Call<GetLoginNonceResponse> getLoginNonce(@Body GetLoginNonceRequest request);
}
