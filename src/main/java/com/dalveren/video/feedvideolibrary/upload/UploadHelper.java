/*
 * Upload helpers: an OkHttp client, the JSON body that reports a finished upload, the JSON media
 * type and the callback interface for preupload results. buildReportBody reads a PublishResult
 * plus user and app details from SdkHelper.moduleRegistry. It serializes them with nulls kept, so
 * absent values appear as JSON null instead of being dropped.
 */
package com.dalveren.video.feedvideolibrary.upload;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalveren.app.application.okhttpclient.InterceptingOkHttpClientProvider;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class UploadHelper {

  public static OkHttpClient createHttpClient() {
    // Throws NullPointerException when no network module is registered, before any client is made.
    Objects.requireNonNull(SdkHelper.moduleRegistry.networkModule);
    InterceptingOkHttpClientProvider provider = InterceptingOkHttpClientProvider.INSTANCE;
    // Uses the shared intercepting client when it is set; otherwise it builds a plain client with
    // 60-second timeouts, made anew on every call.
    OkHttpClient client = InterceptingOkHttpClientProvider.client;
    if (client == null) {
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      TimeUnit unit = TimeUnit.SECONDS;
      client = builder.connectTimeout(60L, unit).readTimeout(60L, unit).writeTimeout(60L, unit).build();
    }
    return client;
  }

  public static String buildReportBody(int biz, PublishResult result, String serverId) {
    Map<String, Object> map = new HashMap<>();
    // vid and mid appear at the top level only when non-empty; the fields from extendid on are
    // always written, as null when unset.
    if (!TextUtils.isEmpty(result.vid)) {
      map.put("vid", result.vid);
    }
    if (!TextUtils.isEmpty(result.smid)) {
      map.put("mid", result.smid);
    }
    map.put("biz", biz);
    map.put("ver", 2);
    if (!ChatNetworkUtils.isNullOrEmpty(serverId)) {
      map.put("serviceid", serverId);
    }
    map.put("extendid", result.videoId);
    map.put("fsize", result.videoSize);
    map.put("md5", result.videoMd5);
    map.put("videourl", result.videoUrl);
    map.put("cover", result.coverUrl);
    map.put("code", result.retCode);
    map.put("sdkcode", result.sdkCode);
    map.put("msg", result.descMsg);

    // Nested object with cost and client and user details. userid goes out as a string, and
    // extendparams as a JSON string inside the JSON.
    Map<String, Object> reportData = new HashMap<>();
    reportData.put("cost", result.uploadTime);
    reportData.put("sdkversion", "1.5");
    reportData.put("ostype", "android");

    SdkHelper.moduleRegistry.userInfoModule.createUserInfo();
    int userId = SdkHelper.moduleRegistry.userInfoModule.createUserInfo().userId;
    reportData.put("userid", "" + userId);
    reportData.put("reporttime", System.currentTimeMillis());

    Map<String, Object> extendParams = new HashMap<>();
    extendParams.put("connectionIp", result.connectionIp);
    Gson gson = new Gson();
    reportData.put("extendparams", gson.toJson(extendParams));

    // Empty strings are sent when no AppConfig is available.
    String region = "";
    String osVersion = "";
    String appVersion = "";

    AppConfig appConfig = SdkHelper.moduleRegistry.applicationModule.getAppConfig();
    if (appConfig != null) {
      osVersion = appConfig.osVersion;
      appVersion = appConfig.appVersion;
      region = appConfig.region;
    }

    reportData.put("osversion", osVersion);
    reportData.put("appversion", appVersion);

    map.put("region", region);
    map.put("reportdata", reportData);

    Map<String, Object> fileInfos = new HashMap<>();
    if (result.videoWidth > 0) {
      fileInfos.put("width", result.videoWidth);
    }
    if (result.videoHeight > 0) {
      fileInfos.put("height", result.videoHeight);
    }
    if (result.duration > 0) {
      fileInfos.put("duration", result.duration);
    }
    if (result.videoBitrate > 0) {
      fileInfos.put("vbitrate", result.videoBitrate);
    }
    if (result.videoHeight > 0) {
      fileInfos.put("abitrate", 0);
    }
    // mediatype is 1 when a vid exists, else 2 when mid isn't -1, else omitted. A result with vid
    // "v1", width 720 and height 1280 gives fileinfos {width:720, height:1280, abitrate:0,
    // mediatype:1}.
    if (!TextUtils.isEmpty(result.vid)) {
      fileInfos.put("mediatype", 1);
    } else if (result.mid != -1L) {
      fileInfos.put("mediatype", 2);
    }
    if (!fileInfos.isEmpty()) {
      map.put("fileinfos", fileInfos);
    }

    GsonBuilder builder = new GsonBuilder();
    builder.serializeNulls();
    Gson gson1 = builder.create();
    return gson1.toJson(map);
  }

  public static MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

  /**
   * Receives the preupload reply's signatures (null on failure) and status from PreuploadCallback.
   */
  public interface UploadCallback {
    /**
     * PreuploadCallback passes status 0 with the signatures, or 1021 with null.
     */
    void onSignatureResult(UploadSignatureInfo signatureInfo, int statusCode);
  }
}
