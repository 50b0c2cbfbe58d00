package com.dalveren.sz.endpoint.endpointservice;

import android.content.Context;

import com.google.gson.Gson;
import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.sz.chatbot.ChatbotUtils;
import com.dalveren.sz.endpoint.EndPointModule;
import com.dalveren.sz.endpoint.endpointservice.manager.MmsDataManager;
import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Answer of the strategy request: a reply with code 0 and data is saved (file and raw text) and
 * handed on as MMSImgData; anything else counts as a failure. The in-request flag is cleared
 * either way.
 */
public class EndPointResponseCallback implements Callback {
    public final GetEndPointNet net;
    public final long startTime;
    public final int retryCount;
    public final int refreshFlag;
    public final GetEndPointNet.Callback callback;

    public EndPointResponseCallback(GetEndPointNet net, long startTime, int retryCount, int refreshFlag,
            GetEndPointNet.Callback callback) {
        this.net = net;
        this.startTime = startTime;
        this.retryCount = retryCount;
        this.refreshFlag = refreshFlag;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        XLogger.info("GetEndPointNet", "getEndPointData failed after "
                + (System.currentTimeMillis() - startTime) + " ms: " + e.getMessage());
        EndRetriverCache.getInstance().setInRequestingEndPointData(false);
        callback.onFail(refreshFlag);
    }

    @Override
    public void onResponse(Call call, Response response) {
        MMSImgData data = null;
        try {
            ResponseBody body = response.body();
            String text = body != null ? body.string() : null;
            XLogger.debug("GetEndPointNet", "getEndPointData response: " + text);
            if (response.isSuccessful() && text != null) {
                JSONObject json = new JSONObject(text);
                JSONObject dataJson = json.optJSONObject("data");
                if (json.optInt("code", -1) == 0 && dataJson != null) {
                    data = new Gson().fromJson(dataJson.toString(), MMSImgData.class);
                    Context context = EndPointModule.context;
                    if (data != null && context != null) {
                        ChatbotUtils.saveStrategy(context, text);
                    }
                    MmsDataManager.getInstance().saveConfigContent(text);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        } finally {
            response.close();
            EndRetriverCache.getInstance().setInRequestingEndPointData(false);
        }
        if (data != null) {
            callback.onSuccess(refreshFlag, data);
        } else {
            callback.onFail(refreshFlag);
        }
    }
}
