/*
 * Entry point of the endpoint service, with three jobs. start sets everything up once, and only
 * while a feature toggle is on: it marks the manager's timer as started, schedules the periodic
 * timerTask when the cache has a positive refresh interval, registers the connectivity receiver,
 * loads endpoint data saved on disk into memory, triggers a refresh and sets
 * MmsPlayerUtils.listener. refresh calls start and, while the app is in the foreground, fetches
 * endpoints on an I/O thread and logs the outcome on the main thread. requestDispatcherInfo
 * separately posts a signed JSON batch request for video ids and hands the response to a
 * UrlCallback.
 */
package com.dalveren.sz.mmsplayer.endpointservice;

import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.app.application.AppApplicationModule;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggle;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.endpointservice.model.EndpointCache;
import com.dalveren.sz.mmsplayer.endpointservice.network.NetworkListener;
import com.dalveren.sz.mmsplayer.endpointservice.network.NetworkMonitor;
import com.dalveren.sz.mmsplayer.endpointservice.urlConverter.UrlCallback;
import com.dalveren.sz.mmsplayer.endpointservice.urlConverter.UrlGenerator;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.UUID;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EndPointService implements EndPointListenable, EndPointObserver {
    /**
     * Created lazily with double-checked locking in getInstance; volatile so other threads see a
     * fully built instance.
     */
    public volatile static EndPointService instance = null;
    /**
     * Performs the actual endpoint fetch, driven through EndPointRefreshFunction.
     */
    public EndpointFetcher state;

    public EndPointService() {
        state = new EndpointFetcher();
    }

    public static EndPointService getInstance() {
        if (instance == null) {
            synchronized (EndPointService.class) {
                if (instance == null) {
                    instance = new EndPointService();
                }
            }
        }
        return instance;
    }

    public void refresh() {
        // Calling start first means the first refresh also starts the service. start itself calls
        // manager.service.refresh, which re-enters here, but that inner start returns at once
        // because timerStarted is already true.
        start();
        EndPointServiceManager manager = EndPointServiceManager.getInstance();
        // In the background the network fetch is skipped, though start above has already run.
        if (!manager.foreground) {
            return;
        }

        // just(0) emits one item, 0, through the fetch on the chat I/O executor; the logger or
        // error handler then runs on the main thread, and refresh returns without waiting.
        Flowable.just(0)
                .map(new EndPointRefreshFunction(EndPointService.this))
                .subscribeOn(Schedulers.from(ChatNetworkUtils.getIoExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EndPointListLogger.instance, EndPointListErrorHandler.instance);
    }

    // the endpoint service is only started when the feature toggle is on
    private static boolean isTestABOpen() {
        SdkModules modules = SdkHelper.moduleRegistry;
        FeatureToggle featureToggle;
        // Returns false whenever the module registry or its feature toggle is missing, so start
        // does nothing until both are available.
        return modules != null && (featureToggle = modules.featureToggle) != null
                && featureToggle.isFeatureOn("3d82d3b6d8a010c6ad131e5e39332ddc5b67dec7154e3001d519479ad76b82bc");
    }

    public final void start() {
        // timerStarted is set to true only in this method and to false only in the manager's
        // constructor, so the setup below runs at most once per manager.
        EndPointServiceManager manager = EndPointServiceManager.getInstance();
        if (manager.timerStarted || !isTestABOpen()) {
            return;
        }
        if (manager.timerStarted) {
            return;
        }
        // The flag is set before the remaining steps so that the refresh triggered at the end,
        // which calls start again, returns immediately.
        manager.timerStarted = true;
        MmsPlayerUtils.logMmsPlayer("EndPointServiceManager", "startTimer");
        // A zero or negative interval means no periodic timer is posted; the value is passed to
        // postDelayed as milliseconds.
        if (EndpointCache.getInstance().getRefreshInterval() > 0) {
            manager.handler.postDelayed(manager.timerTask, EndpointCache.getInstance().getRefreshInterval());
        }
        MmsPlayerUtils.logMmsPlayer("EndPointServiceManager", "initGetEndService start");
        NetworkListener listener = new NetworkChangeListener(manager);
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // The receiver is registered on the application context, and the listener it reports to is
        // stored as a static on NetworkMonitor.
        MmsPlayerUtils.appContext.registerReceiver(NetworkMonitor.networkReceiver, filter);
        NetworkMonitor.listener = listener;
        // read cached endpoint data from the local file
        Flowable.just(0).map(
                LocalFileLoader.instance)
                .subscribeOn(Schedulers.from(ChatNetworkUtils.getIoExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LocalFileLogger.instance, LocalFileErrorHandler.instance);
        // get endnode list
        manager.service.refresh();
        // This is set last; MMSFeatureProvider updates the foreground flag only once this listener
        // is non-null.
        MmsPlayerUtils.listener = new EndPointUpdateListener(manager);
    }

    /**
     * Builds a JSON body with network, device, app and user fields, a signed random request id and
     * the video ids. It posts the body asynchronously, and the response goes to a UrlCallback
     * holding the generator and the caller's listener.
     */
    public void requestDispatcherInfo(ArrayList<String> vids, UrlGenerator.UrlResultCallback convertListener) {
        UrlGenerator generator = UrlGenerator.SingletonHolder.INSTANCE;
        SdkModules modules = SdkHelper.moduleRegistry;
        OkHttpClient client;
        // When SDK modules are present the app's shared client is used; otherwise a new plain
        // client is created.
        if (modules != null && modules.networkModule != null) {
            client = modules.networkModule.getOkHttpClient();
        } else {
            client = new OkHttpClient();
        }
        MediaType mediaType = MediaType.parse("application/json");
        JSONObject params = new JSONObject();
        try {
            JSONArray vidArray = new JSONArray(vids);
            // The hyphen-free UUID is both the request id and the input to the signature token, so
            // the sign and request_id fields always belong together.
            String requestId = UUID.randomUUID().toString().replaceAll("-", "");
            String sign = generator.buildToken(requestId);
            params.put("network", NetworkMonitor.getNetworkCode());
            SdkModules sdkModules = SdkHelper.moduleRegistry;
            if (sdkModules != null) {
                AppApplicationModule applicationModule = sdkModules.applicationModule;
                if (applicationModule != null) {
                    AppConfig appConfig = applicationModule.getAppConfig();
                    if (appConfig != null) {
                        params.put("device_id", appConfig.deviceId);
                        params.put("os_version", "" + appConfig.osVersion);
                        params.put("app_version", appConfig.appVersion);
                        params.put("device_model", Build.BRAND + Build.MODEL);
                    }
                }
                // Device fields are only added when an app config exists, but the user id is added
                // whenever the user info module is present.
                UserInfoProvider userInfoModule = SdkHelper.moduleRegistry.userInfoModule;
                if (userInfoModule != null) {
                    params.put("uid", userInfoModule.createUserInfo().userId);
                }
            }
            // Falls back to "1" when there was no app config or its version was null, because put
            // with a null value stores nothing and opt then returns null.
            if (params.opt("app_version") == null) {
                params.put("app_version", "1");
            }
            params.put("sign", sign);
            params.put("os", 0);
            params.put("platform", 1);
            params.put("request_id", requestId);
            params.put("version", 1);
            params.put("biz", 133);
            params.put("sdk_version", "1");
            params.put("vid", vidArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(mediaType, params.toString());
        CacheControl cacheControl = new CacheControl.Builder().noCache().build();
        // Skips the call entirely if the shared network module handed back no client.
        if (client != null) {
            Request.Builder builder = new Request.Builder();
            AppConfig appConfig = modules != null && modules.applicationModule != null
                    ? modules.applicationModule.getAppConfig() : null;
            // The host is built from the environment, which is empty when there is no app config,
            // followed by a country-specific domain suffix.
            StringBuilder urlBuilder = new StringBuilder("https://api.mms.")
                    .append(appConfig != null ? appConfig.environment : "").append(".mall.");
            String country;
            if (appConfig == null) {
                country = "ID";
            } else {
                country = appConfig.country;
            }
            // The country defaults to ID when the app config is missing or its country is null or
            // empty.
            if (TextUtils.isEmpty(country)) {
                country = "ID";
            }
            // domain suffix by country
            String domainSuffix;
            // Example: country "TH" gives suffix "co.th"; any code not listed, such as "US", gets
            // "sg", the same as SG itself.
            if (!"SG".equals(country)) {
                if ("ID".equals(country)) {
                    domainSuffix = "co.id";
                } else if ("MY".equals(country)) {
                    domainSuffix = "com.my";
                } else if ("TW".equals(country)) {
                    domainSuffix = "tw";
                } else if ("TH".equals(country)) {
                    domainSuffix = "co.th";
                } else if ("VN".equals(country)) {
                    domainSuffix = "vn";
                } else if ("PH".equals(country)) {
                    domainSuffix = "ph";
                } else if ("IR".equals(country)) {
                    domainSuffix = "co.ir";
                } else if ("MM".equals(country)) {
                    domainSuffix = "com.mm";
                } else {
                    domainSuffix = "sg";
                }
            } else {
                domainSuffix = "sg";
            }
            builder.url(urlBuilder.append(domainSuffix)
                    .append(".example/videoapi/api/v1/video/outerbatchgetdispatcherinfo").toString());
            builder.cacheControl(cacheControl);
            builder.post(body);
            builder.addHeader("Content-Type", "application/json");
            // enqueue runs the call on OkHttp's dispatcher threads, so this method returns before
            // any response arrives.
            client.newCall(builder.build()).enqueue(new UrlCallback(generator, convertListener));
        }
    }
}
