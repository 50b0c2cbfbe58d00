/*
 * Uploads one multipart part to a region-specific path. Device and app details go as query
 * parameters, not as form parts.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.UploadLogResponse;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LogUploadApi {

    /**
     * Retrofit URL-encodes region into the path segment, and the leading slash makes the path
     * ignore any path in the base URL. Only body goes into the multipart form. appId and
     * eventTimestamp are primitives and are always sent, while a null userId or null string
     * argument is dropped from the query.
     */
    @POST("/api/v1/upload/{region}")
    @Multipart
    Call<UploadLogResponse> uploadLog(@Path("region") String region,
                                      @Part MultipartBody.Part body,
                                      @Query("appId") int appId,
                                      @Query("appLanguage") String language,
                                      @Query("appVersion") String appVersion,
                                      @Query("deviceBrand") String deviceBrand,
                                      @Query("deviceId") String deviceId,
                                      @Query("deviceModel") String model,
                                      @Query("eventTimestamp") long eventTimestamp,
                                      @Query("networkType") String networkType,
                                      @Query("osVersion") String osVersion,
                                      @Query("platform") String platform,
                                      @Query("userId") Integer userId
    );

}
