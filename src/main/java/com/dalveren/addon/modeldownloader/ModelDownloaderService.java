/*
 * Declares synchronous model-management operations, each returning an ApiResponse directly rather
 * than through a callback. Most of them take both a Context and an ApiRequest.
 */
package com.dalveren.addon.modeldownloader;

import android.content.Context;

import com.dalveren.addon.modeldownloader.proto.ApiRequest;
import com.dalveren.addon.modeldownloader.proto.ApiResponse;

public interface ModelDownloaderService {
    ApiResponse queryModel(Context context, ApiRequest request);

    ApiResponse downloadModel(Context context, ApiRequest request);

    /**
     * removeModel and cancelModel take no Context, and getModel takes no request.
     */
    ApiResponse removeModel(ApiRequest request);

    ApiResponse getModel(Context context);

    ApiResponse updateModel(Context context, ApiRequest request);

    ApiResponse cancelModel(ApiRequest request);

    ApiResponse prefetchModel(Context context, ApiRequest request);

    ApiResponse verifyModel(Context context, ApiRequest request);
}
