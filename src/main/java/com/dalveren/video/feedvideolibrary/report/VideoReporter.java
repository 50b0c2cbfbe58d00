/*
 * Gathers device, app and user details into one shared ReportData and sends upload tracking events
 * built from it. The constructor fills the common header fields. Callers then put event-specific
 * values into data and call a report method, which lazily creates the matching creator over that
 * same ReportData, refreshes the network type, builds the event and passes it to TrackReporter.
 * Creators read the shared tables only at build time, so values written between calls carry into
 * later events, including those set by reportFileTransferError.
 */
package com.dalveren.video.feedvideolibrary.report;

import android.content.Context;
import android.os.Build;

import com.dalveren.livetechtrackreport.TrackReporter;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.AppApplicationModule;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.video.feedvideolibrary.report.creator.FileTransferEventCreator;
import com.dalveren.video.feedvideolibrary.report.creator.GetTokenEventCreator;
import com.dalveren.video.feedvideolibrary.report.creator.PreUploadEventCreator;
import com.dalveren.video.feedvideolibrary.report.creator.ReportUploadEventCreator;
import com.squareup.wire.Message;

public class VideoReporter {
    public ReportData data;
    public Context context;

    public GetTokenEventCreator tokenCreator;
    public PreUploadEventCreator preUploadCreator;
    public FileTransferEventCreator fileTransferCreator;
    public ReportUploadEventCreator reportUploadCreator;

    /**
     * Each early return leaves the tables empty, so every header field then reads as 0 or "",
     * while context stays set for network lookups.
     */
    public VideoReporter(Context context, int videoType) {
        this.context = context;
        data = new ReportData(17, 26);

        SdkModules moduleRegistry = SdkHelper.moduleRegistry;
        if (moduleRegistry == null) {
            return;
        }
        UserInfoProvider userInfoModule = moduleRegistry.userInfoModule;
        AppApplicationModule appModule = moduleRegistry.applicationModule;
        if (userInfoModule == null || appModule == null) {
            return;
        }
        SdkUserInfo userInfo = userInfoModule.createUserInfo();
        AppConfig appConfig = appModule.getAppConfig();
        if (appConfig == null) {
            return;
        }
        data.putLong(ReportData.common_from_user_id, userInfo.userId);
        String deviceId = appConfig.deviceId;
        data.stringValues.put(ReportData.common_device_id, deviceId);
        // Brand and model are joined with no separator: brand "abc" and model "d1" give "abcd1".
        String deviceModel = Build.BRAND + Build.MODEL;
        data.stringValues.put(ReportData.common_device_model, deviceModel);
        data.putInt(ReportData.common_device_os, 0);
        String osVersion = appConfig.osVersion;
        data.stringValues.put(ReportData.common_os_version, osVersion);
        String clientVersion = appConfig.appVersion;
        data.stringValues.put(ReportData.common_client_version, clientVersion);
        data.stringValues.put(ReportData.common_client_ip, "");
        // Starts at 0; setNetworkType overwrites it before each report is built.
        data.putInt(ReportData.common_network, 0);
        String country = appConfig.country;
        data.stringValues.put(ReportData.common_country, country);
        data.stringValues.put(ReportData.common_user_agent, "");
        data.stringValues.put(ReportData.common_sdk_version, "v1.0");
        data.putLong(ReportData.event_time, 0);
        data.putLong(ReportData.common_adjust_timestamp, 0);
        data.putInt(ReportData.common_a_b_test, 2);
        data.putInt(ReportData.common_ab_test_id, 0);
        data.stringValues.put(ReportData.common_extend_info, "");
        // videoType becomes the header's biz value for every event this reporter builds.
        data.putInt(ReportData.common_biz, videoType);
    }

    /**
     * With a null context the lookup is skipped and the previous network value stays in place.
     */
    public final void setNetworkType() {
        if (context != null) {
            data.putInt(ReportData.common_network, ChatNetworkUtils.getNetworkType(context));
        }
    }

    public void reportFileTransfer() {
        try {
            if (fileTransferCreator == null) {
                fileTransferCreator = new FileTransferEventCreator(data);
            }
            setNetworkType();
            // body_version 0 is passed on to createMessage, which the creators here do not read.
            Message report = fileTransferCreator.buildEvent(0);
            TrackReporter.getInstance(context).report(report);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportFileTransferError() {
        try {
            // These writes remain in the shared data, so a later reportFileTransfer also sends
            // action 1017 and code 0 unless the caller overwrites them first.
            data.putInt(ReportData.file_transfer_action_id, 1017);
            data.putInt(ReportData.file_transfer_code, 0);
            if (fileTransferCreator == null) {
                fileTransferCreator = new FileTransferEventCreator(data);
            }
            setNetworkType();
            Message report = fileTransferCreator.buildEvent(0);
            TrackReporter.getInstance(context).report(report);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportUpload() {
        try {
            if (reportUploadCreator == null) {
                reportUploadCreator = new ReportUploadEventCreator(data);
            }
            setNetworkType();
            Message report = reportUploadCreator.buildEvent(0);
            TrackReporter.getInstance(context).report(report);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
