/*
 * Provides a process-wide reporter that collects user and device fields into a TrackDataStore
 * once, at construction, and forwards tracking messages to SszTracking. getInstance creates the
 * single instance with double-checked locking on the volatile field. The HeaderBuilder shares the
 * same store and turns those fields into event headers. The store is filled only when the SDK
 * module registry, its user-info and application modules, and the app config are all present;
 * otherwise it stays empty.
 */
package com.dalveren.livetechtrackreport;

import android.content.Context;
import android.os.Build;

import com.dalveren.livetechtrackreport.creator.HeaderBuilder;
import com.dalveren.livetechtrackreport.data.TrackDataStore;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.AppApplicationModule;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;
import com.dalveren.sz.ssztracking.SszTracking;
import com.squareup.wire.Message;

public class TrackReporter {
    public Context appContext;
    public static volatile TrackReporter instance;

    public TrackDataStore trackData;
    public HeaderBuilder headerBuilder = null;

    public static TrackReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (TrackReporter.class) {
                if (instance == null) {
                    instance = new TrackReporter(context);
                }
            }
        }

        // This call runs on every getInstance call, not only the first, so later callers' contexts
        // are also passed to SszTracking.init.
        SszTracking.init(context);
        return instance;
    }

    public TrackReporter(Context context) {
        // Holding the application context instead of the caller's context keeps the singleton from
        // retaining a shorter-lived object. A null context leaves this field null.
        appContext = context != null ? context.getApplicationContext() : null;
        SszTracking.init(context);

        trackData = new TrackDataStore(16, 16);
        headerBuilder = new HeaderBuilder(trackData);

        if (SdkHelper.moduleRegistry != null) {
            SdkModules modules = SdkHelper.moduleRegistry;
            UserInfoProvider userInfoModule = modules.userInfoModule;
            AppApplicationModule appApplicationModule = modules.applicationModule;
            // Returning early leaves every slot empty, so buildHeader falls back to 0 and "" for
            // every stored field.
            if (userInfoModule == null || appApplicationModule == null) return;

            SdkUserInfo sdkUserInfo = userInfoModule.createUserInfo();
            AppConfig appConfig = appApplicationModule.getAppConfig();

            if (appConfig == null) return;

            // uid
            trackData.putLongValue(0, sdkUserInfo.userId);
            // device id
            trackData.stringValues.put(0, appConfig.deviceId);
            // device model
            trackData.stringValues.put(1, (Build.BRAND.toString() + Build.MODEL.toString()));
            // os
            trackData.putIntValue(1, 0);
            // os version
            trackData.stringValues.put(2, appConfig.osVersion);
            // client version
            trackData.stringValues.put(3, appConfig.appVersion);
            // client ip
            trackData.stringValues.put(4, "");
            // network
            trackData.putIntValue(2, 0);
            // country
            trackData.stringValues.put(5, appConfig.country);
            // ua
            trackData.stringValues.put(6, "");
            // sdk version
            trackData.stringValues.put(7, "3.1.3.207");
            // putIntValue and putLongValue both write the same longValues map, so their keys must
            // stay distinct; here numeric keys 0 to 6 are each used once. String keys live in a
            // separate map and do not collide with numeric ones.
            trackData.putLongValue(3, 0);
            trackData.putLongValue(4, 0);
            trackData.putIntValue(5, 2);
            trackData.putIntValue(6, 0);
            trackData.stringValues.put(8, "");
        }
    }


    /**
     * The Wire message is cast to a tracking Event, so any other message type throws
     * ClassCastException. That exception, like any failure inside SszTracking, is caught and
     * printed, so report never throws to its caller.
     */
    public void report(Message report) {
        try {
            SszTracking.report((com.dalveren.sz.sztrackingkit.entity.Event) report);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
