package com.dalveren.sz.mediasdk.network.request;

import androidx.annotation.NonNull;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.network.NetworkCallback;
import com.dalveren.sz.mediasdk.network.SSZNetWorkResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A request for one of the SDK's remote configs (GET, or POST of a JSON body); the answer reaches
 * callback as an SSZNetWorkResult, from the network thread.
 */
public class ConfigRequest {

    private static final String TAG = "ConfigRequest";

    public String url;
    public boolean isGetMethod = true;
    public String body = "";
    public NetworkCallback callback;

    /** Builds the request; execute() sends it. */
    public Sender create() {
        Request.Builder builder = new Request.Builder().url(url);
        if (!isGetMethod) {
            builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body));
        }
        return new Sender(builder.build());
    }

    /** One built request. */
    public final class Sender {
        private final Request request;

        Sender(Request request) {
            this.request = request;
        }

        @SuppressWarnings("unchecked")
        public void execute() {
            SdkHelper.moduleRegistry.networkModule.getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    FeatureToggle2.logWarn(TAG, "request failed: " + url + " " + e.getMessage());
                    if (callback != null) {
                        callback.onError(-1, e.getMessage());
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    try (ResponseBody responseBody = response.body()) {
                        String text = responseBody != null ? responseBody.string() : "";
                        if (callback == null) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            callback.handleResponse(new SSZNetWorkResult(response.code(), text), "network");
                        } else {
                            callback.onError(response.code(), text);
                        }
                    }
                }
            });
        }
    }
}
