/*
 * Background job that refreshes the SDK configuration. It first loads the cached file so
 * configureData may already be set. It then compares the time since the last saved update with the
 * saved interval. When there is no config or the interval has passed, it posts device and app
 * details as JSON to the environment's sdk_config endpoint. The request is enqueued
 * asynchronously, and the reply reaches ConfigResponseCallback through CommonNetApiCallback.
 */
package com.dalveren.szconfigurationcenter;

import android.text.TextUtils;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sz.chatbot.ChatbotUtils;
import com.dalveren.sz.loguploader.UploaderPreferences;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.szconfigurationcenter.network.CommonNetApi;
import com.dalveren.szconfigurationcenter.network.CommonNetApiCallback;
import com.dalveren.szconfigurationcenter.network.CommonUtilsApi;

import java.util.Objects;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigUpdateTask implements Runnable {

    public final SdkConfigHolder config;

    public ConfigUpdateTask(SdkConfigHolder config) {
        this.config = config;
    }

    @Override
    public final void run() {
        SdkConfigHolder config = this.config;

        // Must come first: a usable cache lets the check below skip the network.
        config.loadCachedConfig();

        // Also handed to the callback, which stores it as the new update time on success.
        long updateTime = System.currentTimeMillis();
        long durationToUpdate = Math.abs(UploaderPreferences.get(
                ChatNetworkUtils.contextHolder.context).prefs.getLong("sszconfig_update_time", 0) - updateTime);
        long interval = UploaderPreferences.get(ChatNetworkUtils.contextHolder.context).prefs.getLong(
                "update_interval", 0);

        // Example: last update at 1000, now 5000, interval 3000, so 4000 > 3000 and a fetch
        // happens. On first run both prefs read 0, so any positive time fetches. Math.abs keeps a
        // saved time later than now from giving a negative gap.
        if (config.configureData == null || durationToUpdate > interval) {
            CommonNetApi api = CommonNetApi.getInstance();
            StringBuilder builder = new StringBuilder();
            TextUtils.isEmpty(CommonUtilsApi.getCustomHost());
            CommonUtilsApi.getRegion();
            AppConfig appConfig = CommonUtilsApi.getAppConfig();
            // In the live environment the base host carries no environment part. Otherwise the
            // part comes from the app environment.
            builder.append(appConfig != null && CommonUtilsApi.ENV_LIVE.equals(appConfig.environment)
                    ? ChatbotUtils.buildApiUrl("livetech")
                    : ChatbotUtils.buildApiUrl("livetech." + CommonUtilsApi.getAppEnv()));
            builder.append("sdkapi/v1/sdk_config");
            String url = builder.toString();
            ConfigResponseCallback callback = new ConfigResponseCallback(config, updateTime);

            SdkModules sdkModules = SdkHelper.moduleRegistry;
            OkHttpClient client;
            // With SDK modules present, the app's shared client is reused. Otherwise a plain client
            // is built.
            if (sdkModules != null) {
                // Throws NullPointerException if the registry exists but has no network module; no
                // fallback client is built then.
                Objects.requireNonNull(sdkModules.networkModule);
                client = sdkModules.networkModule.getOkHttpClient();
            } else {
                client = new OkHttpClient();
            }

            JSONObject params = new JSONObject();
            try {
                // The user id is narrowed to int before it goes into the body.
                params.put("uid", (int) CommonUtilsApi.getUserId());
                params.put("app_version", CommonUtilsApi.getAppVersion());
                params.put("device_id", CommonUtilsApi.getDeviceId());
                params.put("os_version", CommonUtilsApi.getOsVersion());
                params.put("os", 0);
                params.put("platform", 1);
                params.put("support_sdk", "0,1");
                params.put("device_model", CommonUtilsApi.getDeviceModel());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());
            // noCache makes OkHttp revalidate with the server instead of serving a stored
            // response.
            CacheControl cacheControl = new CacheControl.Builder().noCache().build();
            if (client != null) {
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                requestBuilder.cacheControl(cacheControl);
                requestBuilder.post(body);
                // Asynchronous: run() returns at once and the callback runs on OkHttp's thread.
                client.newCall(requestBuilder.build()).enqueue(new CommonNetApiCallback(api, callback));
            }
        }
    }
}
