/*
 * Returns an RxJava Observable, so the logout GET runs once per subscription.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.BaseResponse;

import retrofit2.http.GET;

public interface LogoutApi {

  @GET("api/v2/user/logout")
  io.reactivex.Observable<BaseResponse> logout();
}
