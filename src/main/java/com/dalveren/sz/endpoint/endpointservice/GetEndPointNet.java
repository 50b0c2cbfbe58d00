package com.dalveren.sz.endpoint.endpointservice;

import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;

import okhttp3.MediaType;

/**
 * The strategy request's wire details and its outcome callback.
 */
public class GetEndPointNet {
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /** flag is the refresh flag the fetch was started with. */
    public interface Callback {
        void onFail(int flag);

        void onSuccess(int flag, MMSImgData data);
    }
}
