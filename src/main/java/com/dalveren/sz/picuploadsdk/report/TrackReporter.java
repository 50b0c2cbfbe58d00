/*
 * Sends upload tracking events. The constructor fills one ReportFields with app and device values.
 * Each report method then builds an event through a creator that shares those fields and passes it
 * to SszTracking. Because every creator reads the same ReportFields, any values other code writes
 * there before a report call end up in that event's header and body.
 */
package com.dalveren.sz.picuploadsdk.report;

import android.content.Context;
import android.os.Build;

import com.dalveren.sz.ssztracking.SszTracking;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.AppApplicationModule;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;
import com.dalveren.sz.picuploadsdk.report.creator.FileTransferEventCreator;
import com.dalveren.sz.picuploadsdk.report.creator.CompressEventCreator;
import com.dalveren.sz.picuploadsdk.report.creator.NotifyEventCreator;
import com.dalveren.sz.picuploadsdk.report.creator.PreuploadEventCreator;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.squareup.wire.Message;

public class TrackReporter {
    public Context context;
    /**
     * Each creator built here receives this same object, so later writes to it are seen by all of
     * them.
     */
    public ReportFields reportFields;
    public PreuploadEventCreator preuploadCreator;
    public CompressEventCreator compressCreator;
    public FileTransferEventCreator fileTransferCreator;

    public NotifyEventCreator notifyCreator;

    public TrackReporter(Context context, int bizId) {
        this.context = context;
        reportFields = new ReportFields(17, 26);
        SdkModules sdkModules = SdkHelper.moduleRegistry;
        // Fields are filled only when the registry, both modules and the app config are all
        // present. Otherwise they stay empty, and every getter returns 0 or an empty string.
        if (sdkModules != null) {
            UserInfoProvider userInfoModule = sdkModules.userInfoModule;
            AppApplicationModule applicationModule = sdkModules.applicationModule;
            if (userInfoModule != null && applicationModule != null) {
                SdkUserInfo userInfo = userInfoModule.createUserInfo();
                AppConfig appConfig = applicationModule.getAppConfig();
                if (appConfig != null) {
                    // A null user info gives a uid of 0.
                    reportFields.putLong(ReportFields.FIELD_UID, userInfo == null ? 0 : userInfo.userId);
                    reportFields.strings.put(ReportFields.FILED_APP_NAME, appConfig.appName);
                    // Brand and model are joined with no separator.
                    reportFields.strings.put(ReportFields.FIELD_DEVICE_MODEL, (Build.BRAND + Build.MODEL));
                    reportFields.putInt(ReportFields.FIELD_OS, 0);
                    reportFields.strings.put(ReportFields.FILED_OS_VER, appConfig.osVersion);
                    reportFields.strings.put(ReportFields.FIELD_APP_FLAVOR, appConfig.packageName);
                    reportFields.strings.put(ReportFields.FIELD_IP, "");
                    reportFields.putInt(ReportFields.FIELD_NETWORK, 0);//network
                    reportFields.strings.put(ReportFields.FIELD_APP_REGION, appConfig.region);
                    reportFields.strings.put(ReportFields.FILED_UA, "");
                    reportFields.strings.put(ReportFields.FIELD_SDK_VER, "v1.0");
                    reportFields.putLong(ReportFields.FIELD_TIMESTAMP, 0);//timestamp
                    reportFields.putLong(ReportFields.FIELD_ADJUST_TIMESTAMP, 0);//adjust_timestamp
                    reportFields.putInt(ReportFields.FIELD_SCENE_ID, 1);
                    reportFields.putInt(ReportFields.FIELD_CLIENT_BIZ, 0);//client_biz
                    reportFields.strings.put(ReportFields.FILED_JSON_EXTEND, "");
                    reportFields.putInt(ReportFields.FIELD_BIZ, bizId);
                }
            }
        }

    }

    /**
     * Overwrites the network field with the current type before each report. Without a context,
     * the previous value is kept, which is 0 unless it was refreshed earlier.
     */
    public final void applyNetworkType() {
        if (context != null) {
            reportFields.putInt(ReportFields.FIELD_NETWORK, ChatNetworkUtils.getNetworkType(context));
        }
    }

    /**
     * Creates its creator on the first call and reuses it after that. Each call stamps a fresh
     * network type, builds the event with retry count 0 and reports it. Any Exception is printed
     * and swallowed, so it never reaches the caller.
     */
    public void reportPreupload() {
        try {
            if (preuploadCreator == null) {
                preuploadCreator = new PreuploadEventCreator(reportFields);
            }
            applyNetworkType();
            Event event = preuploadCreator.buildEvent(0);
            SszTracking.report(event);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same lazy-create, refresh and report sequence for the file transfer event.
     */
    public void reportFileTransfer() {
        try {
            if (fileTransferCreator == null) {
                fileTransferCreator = new FileTransferEventCreator(reportFields);
            }
            applyNetworkType();
            Event event = fileTransferCreator.buildEvent(0);
            SszTracking.report(event);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same sequence for the notify event.
     */
    public void reportNotify() {
        try {
            if (notifyCreator == null) {
                notifyCreator = new NotifyEventCreator(reportFields);
            }
            applyNetworkType();
            Event event = notifyCreator.buildEvent(0);
            SszTracking.report(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
