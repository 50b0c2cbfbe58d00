/*
 * Converts an OkHttp upload response into an UploadResult. It records the HTTP status, the request
 * id header for failed statuses and the raw body text. For a JSON body with code 0, it also takes
 * the file id and etag from the data object.
 */
package com.dalveren.sz.picuploadsdk.parser;

import android.text.TextUtils;

import java.util.HashMap;

import okhttp3.Headers;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoggingResponseParser implements ResponseParser {
    @Override
    public Object parse(Response response) throws Exception {
        UploadResult uploadResult = new UploadResult();
        uploadResult.statusCode = response.code();
        // Copying headers into a HashMap means a repeated name keeps its last value, and the
        // X-Reqid lookup must match case exactly.
        HashMap<String, String> hashMap = new HashMap<>();
        Headers headers = response.headers();
        for (int i = 0; i < headers.size(); i++) {
            hashMap.put(headers.name(i), headers.value(i));
            headers.name(i);
            headers.value(i);
        }
        if (!response.isSuccessful()) {
            uploadResult.requestId = hashMap.get("X-Reqid");
        }
        String bodyContent;
        // When there is no body, a JSON text carrying code 500 is built, so the parse step still
        // produces a code.
        if (response.body() == null) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("code", 500);
                jSONObject.put("message", "服务器内部错误");
                bodyContent = jSONObject.toString();
            } catch (JSONException e) {
                e.getMessage();
                bodyContent = "Service error";
            }
        } else {
            bodyContent = response.body().string();

        }
        uploadResult.body = bodyContent;
        try {
            // Setting -1 first means an empty body, or JSON that fails to parse, reports -1
            // instead of the field default of 0. Exceptions are printed, and the result is still
            // returned.
            uploadResult.code = -1;
            if (!TextUtils.isEmpty(bodyContent)) {
                JSONObject jSONObject2 = new JSONObject(bodyContent);
                uploadResult.code = jSONObject2.optInt("code", -1);
                jSONObject2.optString("message");
                if (uploadResult.code == 0) {
                    JSONObject optJSONObject = jSONObject2.optJSONObject("data");
                    if (optJSONObject != null) {
                        uploadResult.fid = optJSONObject.optString("fid");
                        uploadResult.etag = optJSONObject.optString("etag");
                        optJSONObject.optString("bucketName");
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return uploadResult;
    }
}
