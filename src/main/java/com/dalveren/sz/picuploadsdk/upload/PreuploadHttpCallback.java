package com.dalveren.sz.picuploadsdk.upload;

import android.os.SystemClock;

import com.google.gson.Gson;
import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.sz.picuploadsdk.report.ReportFields;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reply of the picture preupload request: code 0 with a data object gives the signatures;
 * anything else gives the code (2001 without a reply). Report slot 9 gets the code.
 */
public class PreuploadHttpCallback implements Callback {
    public final ReportFields reportFields;
    public final UploadNetworkWorker.PreuploadResultCallback callback;
    public final String requestId;

    public PreuploadHttpCallback(ReportFields reportFields, UploadNetworkWorker.PreuploadResultCallback callback, String requestId) {
        this.reportFields = reportFields;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        XLogger.info("UploadNetworkWorker", "getPreuploadapiToken onFailure: " + e.getMessage());
        deliver(null, 2001);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            deliver(null, 2001);
            return;
        }
        String body = responseBody.string();
        XLogger.info("UploadNetworkWorker", "getPreuploadapiToken body " + body);
        int code = 2002;
        UploadSignatureInfo info = null;
        try {
            JSONObject obj = new JSONObject(body);
            code = obj.optInt("code", 2002);
            JSONObject data = obj.optJSONObject("data");
            if (code == 0 && data != null) {
                info = new Gson().fromJson(data.toString(), UploadSignatureInfo.class);
                info.setTokenStartTime(SystemClock.elapsedRealtime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (code == 0 && info == null) {
            code = 2002;
        }
        deliver(info, code);
    }

    private void deliver(UploadSignatureInfo info, int code) {
        if (reportFields != null) {
            reportFields.putInt(9, code);
        }
        if (callback != null) {
            callback.onResult(info, code);
        }
    }
}
