package com.pridelix.wcs.android.api;

import android.content.Context;

import com.pridelix.wcs.android.a;

import java.io.File;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Plain stand-in for the cloud storage SDK's uploader (an outside SDK, not rebuilt here): an
 * upload (k) PUTs the whole file to {upload domain}/{remote name} with the token as
 * Authorization, on a thread of its own; a 2xx reply is success (its JSON body, if any), anything
 * else a failure naming the upload domain.
 */
public class c {
    public static d b_4;
    static String uploadDomain;
    static a config;
    static volatile Call current;

    /** Slice threads and slice size (the whole file goes in one request here). */
    public static void h(int threads, long size) {
    }

    /** Cancels the running upload. */
    public static void b(Context context) {
        Call call = current;
        if (call != null) {
            call.cancel();
        }
    }

    /** The upload domain. */
    public static void j(String domain) {
        uploadDomain = domain;
    }

    /** The client settings. */
    public static void i(a settings) {
        config = settings;
    }

    /** Uploads file with token; the outcome goes to listener. */
    public static void k(String path, Context context, final String token, final File file, Object params,
                         final com.pridelix.wcs.android.listener.c listener, final d options) {
        final String domain = uploadDomain;
        final a settings = config;
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                if (settings != null && settings.b > 0) {
                    builder.connectTimeout(settings.b, TimeUnit.MILLISECONDS);
                }
                if (settings != null && settings.c > 0) {
                    builder.readTimeout(settings.c, TimeUnit.MILLISECONDS);
                }
                String name = options != null && options.a != null ? options.a : file.getName();
                MediaType type = MediaType.parse(options != null && options.b != null ? options.b : "application/octet-stream");
                JSONObject result = null;
                try {
                    Request request = new Request.Builder().url(domain + "/" + name)
                            .header("Authorization", token == null ? "" : token)
                            .put(RequestBody.create(type, file)).build();
                    Call call = current = builder.build().newCall(request);
                    try (Response response = call.execute()) {
                        if (response.isSuccessful()) {
                            String body = response.body() == null ? "" : response.body().string();
                            result = body.startsWith("{") ? new JSONObject(body) : new JSONObject();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result != null) {
                    listener.a(file.length(), file.length());
                    listener.c(result);
                } else {
                    HashSet<String> failed = new HashSet<>();
                    failed.add(String.valueOf(domain));
                    listener.b(failed);
                }
            }
        }).start();
    }
}
