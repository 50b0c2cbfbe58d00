/*
 * Runs one endpoint-config fetch as an RxJava map step. It sends a request only when the network
 * is up and no request is already in flight: it builds a signed JSON body, marks the cache as
 * requesting and posts the request asynchronously. The header carries request id, signature, user,
 * app, device, CPU and network details, and the body adds component md5 values from
 * MmsDataManager. EndPointResponseCallback handles the reply; it gets the process's net object,
 * start time, retry count, refresh flag and a ProcessNetCallback that wraps the process. Every
 * path that completes returns the input integer unchanged.
 */
package com.dalveren.sz.endpoint.endpointservice;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.AppApplicationModule;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;
import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.sz.endpoint.endpointservice.manager.MmsDataManager;
import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;
import com.dalveren.sz.endpoint.endpointservice.network.NetworkUtil;
import com.dalveren.sz.endpoint.endpointservice.utils.EndPointUrlUtils;
import com.dalveren.sz.livelogreport.utils.CommonUtilsApi;

import io.reactivex.functions.Function;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class EndPointListFetcher implements Function<Integer, Integer> {
    public final EndPointGetProvider provider;
    /**
     * refreshFlag is not read here; it is only forwarded to EndPointResponseCallback.
     */
    public final int refreshFlag;

    public EndPointListFetcher(EndPointGetProvider provider, final int refreshFlag) {
        this.provider = provider;
        this.refreshFlag = refreshFlag;
    }

    @Override
    public Integer apply(final Integer aInt) {
        // The provider's process supplies the handler, retry counter and net object used below. A
        // null process throws NullPointerException here.
        GetEndPointProcess process = provider.handler;
        Objects.requireNonNull(process);
        XLogger.info("GetEndPointProcess", "GetEndPointProcess getEndPointList");
        // With no network nothing is sent and no retry is scheduled here; the item just passes
        // through.
        if (NetworkUtil.isNetworkAvailable()) {
            // The shared cache flag stops overlapping requests. It is set true just before the
            // call is enqueued below.
            if (EndRetriverCache.getInstance().isInRequestingEndPointData()) {
                XLogger.info("GetEndPointProcess", "getEndPointList is in requesting");
            } else {
                // Passing null clears every pending callback and message on the process handler,
                // so anything queued earlier is dropped before a new request goes out.
                process.handler.removeCallbacksAndMessages(null);
                // A random UUID with its dashes removed gives a 32-character hex id. The same id
                // goes into the header and into the signature source.
                String requestId = UUID.randomUUID().toString().replaceAll("-", "");
                // The counter wraps to 0 once it passes the cache's fail-retry count plus one.
                // With a limit of 2, a count of 4 resets and a count of 3 is kept.
                if (process.retryCount > EndRetriverCache.getInstance().getNetworkFailRetryCount() + 1) {
                    process.retryCount = 0;
                }
                GetEndPointNet net = process.net;
                HashMap<String, Object> header = new HashMap<>();
                header.put("version", 1);
                header.put("biz", 101);
                // The timestamp is in seconds, and the same value is used in the signature source
                // and as the sign suffix.
                long timestamp = System.currentTimeMillis() / 1000L;
                header.put("request_id", requestId);

                // sign = nonce-md5(nonce@requestId@biz@salt@timestamp)-timestamp
                Random random = new Random();
                StringBuilder nonceBuilder = new StringBuilder(6);
                for (int i = 0; i < 6; i++) {
                    // Six characters drawn uniformly from 36 lowercase letters and digits form the
                    // nonce.
                    nonceBuilder.append("0123456789qwertyuiopasdfghjklzxcvbnm".charAt(random.nextInt(36)));
                }
                String nonce = nonceBuilder.toString();
                // Nonce, request id, biz 101, a fixed salt and the seconds timestamp are joined
                // with '@' in the order given in the sign formula above.
                String signSource = nonce + "@" + requestId + "@" + 101 + "@" + "examplecorp" + "@" + timestamp;
                String md5;
                if (!TextUtils.isEmpty(signSource)) {
                    try {
                        byte[] digest = MessageDigest.getInstance("MD5").digest(signSource.getBytes());
                        String hex = "";
                        for (int i = 0; i < digest.length; i++) {
                            // Masking with 0xff maps the signed byte to 0–255, and single digits
                            // are left-padded, so each byte gives exactly two characters. For
                            // example, byte -16 becomes 240, written 'f0', and 5 becomes '05'; the
                            // 16-byte digest yields 32 characters.
                            String part = Integer.toHexString(digest[i] & 0xff);
                            if (part.length() == 1) {
                                part = "0" + part;
                            }
                            hex = hex + part;
                        }
                        md5 = hex.toLowerCase();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                        // If MD5 is unavailable, the sign still goes out with an empty middle
                        // part, shaped nonce--timestamp.
                        md5 = "";
                    }
                } else {
                    md5 = "";
                }
                header.put("sign", nonce + "-" + md5 + "-" + timestamp);
                header.put("sdk_version", "1.0");
                header.put("os_type", 0);

                SdkModules userModules = SdkHelper.moduleRegistry;
                UserInfoProvider userInfoProvider;
                long uid;
                // If the module registry or its user-info module is missing, uid falls back to 0.
                if (userModules != null && (userInfoProvider = userModules.userInfoModule) != null) {
                    uid = userInfoProvider.createUserInfo().userId;
                } else {
                    uid = 0L;
                }
                // The header stores uid as an int, which keeps only the low 32 bits of the long
                // id.
                header.put("uid", (int) uid);
                // An empty or missing app version is sent as "1".
                if (TextUtils.isEmpty(CommonUtilsApi.getAppVersion())) {
                    header.put("app_version", "1");
                } else {
                    header.put("app_version", CommonUtilsApi.getAppVersion());
                }

                SdkModules deviceModules = SdkHelper.moduleRegistry;
                AppApplicationModule deviceApplicationModule;
                AppConfig deviceConfig;
                // device_id and os_version each read the registry again and fall back to an empty
                // string when the application module or its config is absent.
                if (deviceModules != null && (deviceApplicationModule = deviceModules.applicationModule) != null) {
                    deviceConfig = deviceApplicationModule.getAppConfig();
                } else {
                    deviceConfig = null;
                }
                header.put("device_id", deviceConfig != null ? deviceConfig.deviceId : "");

                SdkModules osModules = SdkHelper.moduleRegistry;
                AppApplicationModule osApplicationModule;
                AppConfig osConfig;
                if (osModules != null && (osApplicationModule = osModules.applicationModule) != null) {
                    osConfig = osApplicationModule.getAppConfig();
                } else {
                    osConfig = null;
                }
                header.put("os_version", osConfig != null ? osConfig.osVersion : "");
                header.put("platform", 1);
                header.put("support_sdk", "0,1,2");
                header.put("device_model", Build.BRAND + " " + Build.DEVICE);

                // cpu model is taken from the first line of /proc/cpuinfo
                String cpuModel;
                // Only the first line is read, and the text after the first colon and its
                // whitespace is kept: "Processor\t: X" gives "X". A file error leaves cpu_model
                // null.
                try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
                    String[] parts = reader.readLine().split(":\\s+", 2);
                    for (int i = 0; i < parts.length; i++) {}
                    cpuModel = parts[1];
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    cpuModel = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    cpuModel = null;
                }
                header.put("cpu_model", cpuModel);
                // A failure to get the network type is only printed, and the network key is left
                // out of the header.
                try {
                    header.put("network", NetworkUtil.getNetworkType());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Gson gson = new GsonBuilder().create();
                HashMap<String, Object> body = new HashMap<>();
                body.put("_header", header);
                HashMap<String, String> md5s = new HashMap<>();
                // md5s stays empty when no config is stored. Otherwise each of the six component
                // keys is copied with optString, so a missing key becomes an empty string. A JSON
                // parse error leaves the map empty.
                if (!TextUtils.isEmpty(MmsDataManager.getInstance().getMd5Config())) {
                    try {
                        JSONObject config = new JSONObject(MmsDataManager.getInstance().getMd5Config());
                        md5s.put("mms_image", config.optString("mms_image"));
                        md5s.put("mms_vod", config.optString("mms_vod"));
                        md5s.put("rtc", config.optString("rtc"));
                        md5s.put("core_player", config.optString("core_player"));
                        md5s.put("livelog", config.optString("livelog"));
                        md5s.put("upload", config.optString("upload"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The posted JSON has two keys, _header and md5s.
                body.put("md5s", md5s);
                String requestBody = gson.toJson(body);

                ProcessNetCallback netCallback = new ProcessNetCallback(process);
                // The retry count is taken after any reset above and handed to the response
                // callback.
                int retryCount = process.retryCount;
                Objects.requireNonNull(net);
                XLogger.info("GetEndPointNet", "getEndPointData in retryCount: " + retryCount);
                // Set just before enqueueing, so another apply that runs meanwhile sees a request
                // in flight and skips.
                EndRetriverCache.getInstance().setInRequestingEndPointData(true);
                long startTime = System.currentTimeMillis();
                XLogger.debug("GetEndPointNet", "getStrategy requestBody: " + requestBody);
                // noCache makes OkHttp ask the server rather than serve a stored response without
                // checking it.
                CacheControl cacheControl = new CacheControl.Builder().noCache().build();
                Request.Builder requestBuilder = new Request.Builder();
                // The path is appended directly to the base URL, so that URL must end with a
                // slash.
                String url = EndPointUrlUtils.getBaseUrl() + "api/v1/configs";
                XLogger.debug("MmsCountryApi", "getEndPoint Config Url: " + url);
                requestBuilder.url(url);
                requestBuilder.cacheControl(cacheControl);
                requestBuilder.post(RequestBody.create(GetEndPointNet.MEDIA_TYPE_JSON, requestBody));
                Request request = requestBuilder.build();
                OkHttpClient client;
                // The shared intercepting client is used when the network module is present.
                // Otherwise, including when SdkHelper.moduleRegistry is null, a plain client with 60 s
                // connect, read and write timeouts is built.
                try {
                    client = SdkHelper.moduleRegistry.networkModule.getOkHttpClient();
                } catch (Exception e) {
                    e.printStackTrace();
                    client = null;
                }
                if (client == null) {
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    TimeUnit unit = TimeUnit.SECONDS;
                    client = clientBuilder.connectTimeout(60L, unit).readTimeout(60L, unit).writeTimeout(60L, unit).build();
                }
                // enqueue returns at once and OkHttp delivers the reply to
                // EndPointResponseCallback on its own threads; apply does not wait for it.
                client.newCall(request).enqueue(new EndPointResponseCallback(net, startTime, retryCount, refreshFlag, netCallback));
            }
        }
        return aInt;
    }
}
