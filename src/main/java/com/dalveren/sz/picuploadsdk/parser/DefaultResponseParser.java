/*
 * Turns an OkHttp upload response into an UploadResult. It copies the HTTP status, keeps the
 * request id header when the request fails, and stores the body text. When that text is JSON with
 * code 0, it also takes the file id and etag from the data object.
 */
package com.dalveren.sz.picuploadsdk.parser;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultResponseParser implements ResponseParser {

    @Override
    public Object parse(Response response) throws Exception {
        UploadResult result = new UploadResult();
        result.statusCode = response.code();

        // A header name that repeats keeps its last value, and the lookup below matches case
        // exactly.
        Map<String, String> headers = new HashMap<>();
        Headers httpHeaders = response.headers();
        for (int i = 0; i < httpHeaders.size(); i++) {
            headers.put(httpHeaders.name(i), httpHeaders.value(i));
        }
        if (!response.isSuccessful()) {
            result.requestId = headers.get("X-Reqid");
        }

        String content = null;
        // When there is no body, a JSON text with code 500 is built, so the parse step still
        // yields a code.
        if (response.body() == null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("code", 500);
                jsonObject.put("message", "服务器内部错误");
                content = jsonObject.toString();
            } catch (JSONException e) {
                content = "Service error";
                e.getMessage();
            }
        } else {
            content = response.body().string();
        }

        result.body = content;
        // Parse errors are printed and dropped. An empty or unparsable body leaves code at its
        // default of 0, while a JSON body with no code key gives -1.
        try {
            if (!TextUtils.isEmpty(content)) {
                JSONObject jsonObject = new JSONObject(content);
                result.code = jsonObject.optInt("code", -1);
                jsonObject.optString("message");
                if (result.code == 0) {
                    JSONObject fileObject = jsonObject.optJSONObject("data");
                    if (fileObject != null) {
                        result.fid = fileObject.optString("fid");
                        result.etag = fileObject.optString("etag");
                        fileObject.optString("bucketName");
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }
}
