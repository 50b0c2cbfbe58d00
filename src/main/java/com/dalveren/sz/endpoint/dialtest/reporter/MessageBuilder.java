/*
 * Writes a detection report into a ProtoWriter of keyed ints and strings that DetectEventCreator
 * later turns into a tracking event. fillHeader stores app, user and device details and runs on
 * construction and again on every fillReport, so header values are refreshed before each report;
 * fillReport then adds network type and the report fields. The same encoder is reused across
 * reports, so each key keeps the most recent value written to it.
 */
package com.dalveren.sz.endpoint.dialtest.reporter;

import android.content.Context;
import android.os.Build;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.AppApplicationModule;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;
import com.dalveren.sz.endpoint.EndPointModule;
import com.dalveren.sz.endpoint.dialtest.model.MMCDetectReportModel;
import com.dalveren.sz.endpoint.dialtest.reporter.creator.DetectEventCreator;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

public class MessageBuilder {
    public DetectEventCreator creator;
    public ProtoWriter encoder = new ProtoWriter(17, 26);

    /**
     * Integer.MIN_VALUE means no status was set; the header then writes 0 for it.
     */
    public int status = Integer.MIN_VALUE;

    public MessageBuilder() {
        fillHeader();
    }

    public final void fillReport(MMCDetectReportModel report) {
        Context context = EndPointModule.context;
        if (context != null) {
            // Skipped when the module has no context, leaving any network type written for an
            // earlier report.
            int networkType = ChatNetworkUtils.getNetworkType(context);
            encoder.putInt(2, networkType);
        }

        if (encoder == null) {
            encoder = new ProtoWriter(17, 26);
        }

        fillHeader();

        try {
            // Ints and strings live in separate arrays, so int key 9 and string key 9 do not
            // collide.
            encoder.putInt(9, report.dnsCost);
            encoder.putInt(8, report.loop);
            encoder.putInt(10, report.pingCost);

            encoder.strings.put(12, report.domain);
            encoder.strings.put(13, report.oper);
            encoder.strings.put(14, report.serverIp);
            encoder.strings.put(11, report.mtrCost);
            encoder.strings.put(9, report.mtrLostRate);
            encoder.strings.put(10, report.mtrRouters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void fillHeader() {
        SdkModules moduleRegistry = SdkHelper.moduleRegistry;
        // The header is written only when the registry, both modules and the app config are
        // present; otherwise earlier header values stay in place.
        if (moduleRegistry != null) {
            UserInfoProvider userInfoModule = moduleRegistry.userInfoModule;
            AppApplicationModule appConfigModule = moduleRegistry.applicationModule;
            if (userInfoModule != null && appConfigModule != null) {
                SdkUserInfo userInfo = userInfoModule.createUserInfo();
                AppConfig appConfig = appConfigModule.getAppConfig();
                if (appConfig != null) {
                    encoder.putLong(0, userInfo.userId);
                    encoder.strings.put(0, appConfig.appId);

                    encoder.strings.put(1, Build.BRAND + Build.MODEL);
                    encoder.putInt(1, 0);

                    encoder.strings.put(2, appConfig.appVersion);

                    encoder.strings.put(3, appConfig.channel);
                    encoder.strings.put(4, "");
                    encoder.strings.put(5, appConfig.appKey);
                    encoder.strings.put(6, "");

                    // sdk version
                    encoder.strings.put(7, "1.0.0");
                    encoder.putLong(3, 0L);
                    encoder.putLong(4, 0L);
                    encoder.putInt(5, 1);
                    encoder.putInt(6, 0);
                    encoder.strings.put(8, "");
                    encoder.putInt(
                            7, status == Integer.MIN_VALUE ? 0 : status);
                }
            }
        }
    }
}
