/*
 * Process-wide singleton that holds one shared report header map and sends video events through
 * TrackReporter. The header is filled once in the constructor from the SDK's user info and app
 * config. reportEvent refreshes the network-type entry in that shared map, asks the creator to
 * build a message, and hands the message to TrackReporter. Exceptions raised while building or
 * sending are logged and swallowed.
 */
package com.dalveren.sz.mediasdk.ui.uti;

import android.content.Context;
import android.os.Build;

import com.dalveren.livetechtrackreport.TrackReporter;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.AppApplicationModule;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.videorecorder.report.SSZVideoRecorderReportMap;
import com.dalveren.videorecorder.report.creator.SSZAbstractVideoEventCreator;
import com.squareup.wire.Message;

public class SSZMediaReportHelper {
   /**
    * volatile is required by the double-checked locking in getInstance, so that other threads
    * never see a partly built instance.
    */
   private static volatile SSZMediaReportHelper sszMediaReportHelper;
    private Context mContext;
    private SSZVideoRecorderReportMap mVideoRecorderReportMap;

    public static final String TAG = "SSZMediaReportEvent";

    /**
     * Always receives the application context from getInstance, so the singleton does not hold an
     * Activity.
     */
    private SSZMediaReportHelper(Context context) {
        mContext = context;
        mVideoRecorderReportMap = new SSZVideoRecorderReportMap();
        initHeader();
    }

    public static SSZMediaReportHelper getInstance() {
        if (sszMediaReportHelper == null) {
            synchronized (SSZMediaReportHelper.class) {
                if (sszMediaReportHelper == null) {
                    sszMediaReportHelper = new SSZMediaReportHelper(
                            MediaSDKSupportLibrary.get()
                                    .getApplicationContext()
                    );
                }
            }
        }
        return sszMediaReportHelper;
    }

    /**
     * 通用头部赋值，设备信息等
     */
    private void initHeader() {
        // The header is filled only when the registry, both modules and the app config are all
        // present. Otherwise the map stays empty for the life of the singleton, because initHeader
        // runs only from the constructor.
        SdkModules sdkModules = SdkHelper.moduleRegistry;
        if (sdkModules != null) {
            com.dalveren.sdk.modules.app.userinfo.UserInfoProvider userInfoModule =
                    sdkModules.userInfoModule;
            AppApplicationModule appApplicationModule = sdkModules.applicationModule;
            if (userInfoModule != null && appApplicationModule != null) {
                SdkUserInfo userInfo =
                        userInfoModule.createUserInfo();
                AppConfig appConfig = appApplicationModule.getAppConfig();
                if (appConfig == null) {
                    return;
                }
                mVideoRecorderReportMap.putLong(0, userInfo.userId);
                mVideoRecorderReportMap.putString(0, appConfig.appId);
                mVideoRecorderReportMap.putString(1, Build.BRAND + Build.MODEL);
                mVideoRecorderReportMap.putInteger(1, 0);
                mVideoRecorderReportMap.putString(2, appConfig.appVersion);
                mVideoRecorderReportMap.putString(3, appConfig.appName);
                // Integer entry 2 starts at 0 and is overwritten with the current network type on
                // every reportEvent.
                mVideoRecorderReportMap.putInteger(2, 0);
                mVideoRecorderReportMap.putString(5, appConfig.channel);
                mVideoRecorderReportMap.putString(7, "3.5.2");
                mVideoRecorderReportMap.putLong(3, 0);
                mVideoRecorderReportMap.putLong(4, 0);
                mVideoRecorderReportMap.putInteger(5,2);
                mVideoRecorderReportMap.putInteger(6,0);
                mVideoRecorderReportMap.putString(8,"");

            }
        }
    }

    /**
     * 埋点统一的header
     */
    public SSZVideoRecorderReportMap getVideoReportMap() {
        // Returns the shared map itself, so any change made by a caller affects every later event.
        return mVideoRecorderReportMap;
    }

    /**
     * 统一的埋点接口
     */
    public void reportEvent(SSZAbstractVideoEventCreator videoEventCreator) {
        if (videoEventCreator != null) {
            try {
                // The network type is refreshed before each build, which mutates the shared header
                // seen by every caller.
                mVideoRecorderReportMap.putInteger(2, ChatNetworkUtils.getNetworkType(MediaSDKSupportLibrary.get().getApplicationContext()));
                Message msg = videoEventCreator.buildEvent(0);
                TrackReporter.getInstance(mContext).report(msg);
            } catch (Exception e) {
                // Only the message is logged, so a failed event is dropped without a stack trace.
                FeatureToggle2.logError(SSZMediaReportHelper.TAG, "error message : " + e.getMessage());
            }
        }

    }
}
