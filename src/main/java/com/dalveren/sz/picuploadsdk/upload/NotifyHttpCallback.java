package com.dalveren.sz.picuploadsdk.upload;

import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.sz.picuploadsdk.report.ReportFields;
import com.dalveren.sz.picuploadsdk.report.creator.NotifyEventCreator;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reply of the notify request: the body's code (5001 when the request fails or has no reply,
 * 5002 when the body is not JSON) goes to the notify report's action field and to the
 * NotifyCallback.
 */
public class NotifyHttpCallback implements Callback {
    public final ReportFields reportFields;
    public final NotifyCallback callback;

    public NotifyHttpCallback(ReportFields reportFields, NotifyCallback callback) {
        this.reportFields = reportFields;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        XLogger.info("UploadNetworkWorker", "notifyServer onFailure: " + e.getMessage());
        deliver(5001, e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            deliver(5001, "no body");
            return;
        }
        String body = responseBody.string();
        XLogger.info("UploadNetworkWorker", "notifyServer body " + body);
        int code;
        String msg;
        try {
            JSONObject obj = new JSONObject(body);
            code = obj.optInt("code", 5002);
            msg = obj.optString("msg");
        } catch (Exception e) {
            code = 5002;
            msg = body;
        }
        deliver(code, msg);
    }

    private void deliver(int code, String msg) {
        if (reportFields != null) {
            reportFields.putInt(NotifyEventCreator.FIELD_ACTION_ID, code);
        }
        if (callback != null) {
            callback.onResult(code, msg);
        }
    }
}
