package com.dalveren.sz.picuploadsdk.upload;

import com.google.gson.Gson;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The HTTP side of picture uploads. */
public final class UploadNetworkWorker {
    static OkHttpClient fallbackClient;

    private UploadNetworkWorker() {
    }

    /** The app's shared client (SDK network module), else one of its own. */
    public static synchronized OkHttpClient getHttpClient() {
        SdkModules modules = SdkHelper.moduleRegistry;
        if (modules != null && modules.networkModule != null && modules.networkModule.getOkHttpClient() != null) {
            return modules.networkModule.getOkHttpClient();
        }
        if (fallbackClient == null) {
            fallbackClient = new OkHttpClient();
        }
        return fallbackClient;
    }

    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /** The signatures of a preupload request, or null and a nonzero code. */
    public interface PreuploadResultCallback {
        void onResult(UploadSignatureInfo signatureStrategy, int retry);
    }

    /** The slice token of a large USS upload, or null and a nonzero code. */
    public interface TokenCallback {
        void onResult(String token, int errorCode);
    }

    /** MD5 (hex) of the request's second, biz and request id. */
    public static String createSign(long timestamp, int biz, String requestId) {
        return MmsPlayerUtils.md5Hex(timestamp + "" + biz + requestId);
    }

    /** The notify request's body for one uploaded picture. */
    public static String buildNotifyBody(int biz, String serviceId, String requestId, String imgId, String url, long cost, String extraInfo) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("biz", biz);
        body.put("serviceid", serviceId);
        body.put("request_id", requestId);
        body.put("imgid", imgId);
        body.put("url", url);
        body.put("cost", cost);
        body.put("extinfo", extraInfo == null ? "" : extraInfo);
        return new Gson().toJson(body);
    }

    /**
     * Asks the USS domain for the slice token of a large file: a POST of the request header JSON
     * to {domain}/api/v3/{bucket}/{fileId}?uploads with the signature's token; a reply with code 0
     * carries data.token.
     */
    public static void requestUssToken(String header, final TokenCallback callback, String bucket, String fileId, String domain, String token, String requestId) {
        String url = domain + "/api/v3/" + bucket + "/" + fileId + "?uploads";
        XLogger.info("UploadApi", "requestUssToken: " + url);
        Request request = new Request.Builder().url(url)
                .header("Authorization", token == null ? "" : token)
                .header("X-Request-Id", requestId)
                .post(RequestBody.create(MEDIA_TYPE, header)).build();
        getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onResult(null, 4001);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                String sliceToken = null;
                int code = 4001;
                if (body != null) {
                    try {
                        JSONObject obj = new JSONObject(body.string());
                        code = obj.optInt("code", 4001);
                        JSONObject data = obj.optJSONObject("data");
                        sliceToken = data == null ? null : data.optString("token", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                callback.onResult(sliceToken, code);
            }
        });
    }
}
