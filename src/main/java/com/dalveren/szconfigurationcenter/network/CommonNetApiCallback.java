/*
 * OkHttp callback that reads a successful response body as text and forwards it to a
 * CommonNetworkCallback with true as the flag. Failures, unsuccessful statuses, missing bodies and
 * bodies that are empty or the text null never reach the callback.
 */
package com.dalveren.szconfigurationcenter.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CommonNetApiCallback implements Callback {

    public final CommonNetApi api;
    public final CommonNetworkCallback dataCallBack;

    public CommonNetApiCallback(CommonNetApi api, CommonNetworkCallback callback) {
        super();
        this.api = api;
        this.dataCallBack = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        if (!response.isSuccessful()) {
            response.close();
        } else if (body == null) {
        } else {
            // string() reads the whole body and closes it; an IOException thrown here propagates
            // out of onResponse.
            String result = body.string();
            // only non-empty bodies other than "null" are passed on
            if (result == null) {
            } else if ("".equals(result)) {
            } else if ("null".equals(result)) {
            } else {
                this.dataCallBack.onData(result, true);
            }
        }
    }
}
