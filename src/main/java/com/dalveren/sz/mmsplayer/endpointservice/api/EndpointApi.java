/*
 * Retrofit interface with a single call: a POST to api/v1/get_endpoint_list that sends
 * GetEndpointReq as the body and returns GetEndpointRsp wrapped in the library's HttpCall.
 */
package com.dalveren.sz.mmsplayer.endpointservice.api;

import com.dalveren.sz.mmsplayer.endpointservice.model.proto.GetEndpointReq;
import com.dalveren.sz.mmsplayer.endpointservice.model.proto.GetEndpointRsp;
import com.dalveren.sz.szhttp.HttpCall;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EndpointApi {
    @POST("api/v1/get_endpoint_list")
    HttpCall<GetEndpointRsp> getEndpointList(@Body GetEndpointReq request);
}
