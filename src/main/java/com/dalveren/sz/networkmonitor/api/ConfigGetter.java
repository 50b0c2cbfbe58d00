/*
 * Downloads the network-monitor config JSON for the app's country and environment, saves the raw
 * text through ConfigFileStore and hands the derived frequency model to the listener. The request
 * is queued on the SDK's shared OkHttp client, so every listener call happens on an OkHttp
 * callback thread. Nothing is sent when that client is unavailable, and network failures are only
 * logged.
 */
package com.dalveren.sz.networkmonitor.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.networkmonitor.data.NetworkConfigModel;
import com.dalveren.sz.networkmonitor.data.NetworkFrequecyModel;
import com.dalveren.sz.networkmonitor.task.ConfigFetchListener;
import com.dalveren.sz.networkmonitor.util.NetworkBaseUrlConfig;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @description: fetch & store config
 */
public class ConfigGetter {

    /**
     * Marker type with no methods; fetchConfig casts it to ConfigFetchListener before every
     * callback, so callers must pass an implementation of that interface.
     */
    public interface ConfigListener {
    }

    /**
     * Returns at once; the outcome arrives later through the listener, never as a return value.
     */
    public void fetchConfig(final ConfigFileStore fileStore, final ConfigListener listener) {
        MmsPlayerUtils.logNetworkMonitor("DataGetter", "getConfigData start");
        // The app's shared client, handed over by the SDK network module; null before it is set.
        OkHttpClient okHttpClient = SdkHelper.moduleRegistry != null && SdkHelper.moduleRegistry.networkModule != null
                ? SdkHelper.moduleRegistry.networkModule.getOkHttpClient() : null;
        // A CacheControl with no directives, set on the request below.
        CacheControl build = new CacheControl.Builder().build();
        if (okHttpClient != null) {
            Request.Builder request = new Request.Builder();
            String configBaseUrl = NetworkBaseUrlConfig.baseUrl;
            // Expects applicationModule and its app config to be present whenever the network
            // module is.
            String env = SdkHelper.moduleRegistry.applicationModule.getAppConfig().environment;
            String country = SdkHelper.moduleRegistry.applicationModule.getAppConfig().country;
            // region part of the config path, "id" when the country is not listed
            String region;
            if ("SG".equals(country)) {
                region = "sg";
            } else if ("ID".equals(country)) {
                region = "id";
            } else if ("MY".equals(country)) {
                region = "my";
            } else if ("TW".equals(country)) {
                region = "tw";
            } else if ("TH".equals(country)) {
                region = "th";
            } else if ("VN".equals(country)) {
                region = "vn";
            } else if ("PH".equals(country)) {
                region = "ph";
            } else if ("BR".equals(country)) {
                region = "br";
            } else if ("IR".equals(country)) {
                region = "ir";
            } else if ("MM".equals(country)) {
                region = "mm";
            } else {
                region = "id";
            }
            String baseUrl;
            // Only "uat" and "live" get their own file; "test", null or any other environment
            // fetches the _test file. Example: env "live" with country "TH" gives
            // feed-live-th/biz/config/network_monitor_config.json.
            if ("test".equals(env)) {
                baseUrl = "https://static.example/app/feed-live-" + region + "/biz/config/network_monitor_config_test.json";
            } else if ("uat".equals(env)) {
                baseUrl = "https://static.example/app/feed-live-" + region + "/biz/config/network_monitor_config_uat.json";
            } else if ("live".equals(env)) {
                baseUrl = "https://static.example/app/feed-live-" + region + "/biz/config/network_monitor_config.json";
            } else {
                baseUrl = "https://static.example/app/feed-live-" + region + "/biz/config/network_monitor_config_test.json";
            }
            MmsPlayerUtils.logNetworkMonitor("DataGetter", "getConfigApi " + baseUrl);
            request.url(baseUrl);
            request.cacheControl(build);
            okHttpClient.newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The listener is not called here, so a failed download produces no
                    // onConfigError.
                    MmsPlayerUtils.logNetworkMonitor("DataGetter", "getConfigData onFailure");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    MmsPlayerUtils.logNetworkMonitor("DataGetter", "getConfigData onResponse");
                    ResponseBody body = response.body();
                    // A missing body returns silently; body.string() below can throw IOException,
                    // which also leaves the listener uncalled.
                    if (body == null) {
                        return;
                    }
                    String configInfo = body.string();
                    // Empty text or a null listener ends here, before anything is parsed or saved.
                    if (configInfo == null || listener == null || TextUtils.isEmpty(configInfo)) {
                        return;
                    }
                    try {
                        MmsPlayerUtils.logNetworkMonitor("DataGetter", "getConfigData " + configInfo);
                        Gson gson = new Gson();
                        NetworkConfigModel configModel = gson.fromJson(configInfo, NetworkConfigModel.class);
                        // Gson returns null for whitespace-only text; that case reports code -3.
                        if (configModel != null) {
                            // The raw text is saved as soon as it parses, before conversion, so a
                            // config whose frequency model fails (code -2) still replaces the
                            // stored copy.
                            fileStore.writeConfig(configInfo);
                            NetworkFrequecyModel frequecyModel = MmsPlayerUtils.toFrequencyModel(configModel);
                            if (listener != null && frequecyModel != null) {
                                ((ConfigFetchListener) listener).onConfigLoaded(frequecyModel);
                            } else {
                                ((ConfigFetchListener) listener).onConfigError(-2, "");
                            }
                        } else {
                            ((ConfigFetchListener) listener).onConfigError(-3, "");
                        }
                    } catch (Exception e) {
                        ((ConfigFetchListener) listener).onConfigError(-1, "");
                        // Exceptions from Gson, the conversion or the listener's own
                        // onConfigLoaded all end here as code -1 and are logged.
                        MmsPlayerUtils.logNetworkError(e, "Internal Error!!!!");
                    }
                }
            });
        }

    }


}
