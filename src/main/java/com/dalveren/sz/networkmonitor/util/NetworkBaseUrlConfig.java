/*
 * Resolves the base URL once, when the class is first loaded, from ChatbotUtils.buildApiUrl with
 * the "endpoint.mms" key; region and environment are read only so they can be logged.
 */
package com.dalveren.sz.networkmonitor.util;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.sz.chatbot.ChatbotUtils;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

public class NetworkBaseUrlConfig {
    public static final String baseUrl;

    static {
        String str = SdkHelper.moduleRegistry.applicationModule.getAppConfig().region;
        String str2 = SdkHelper.moduleRegistry.applicationModule.getAppConfig().environment;
        String buildApiUrl = ChatbotUtils.buildApiUrl("endpoint.mms");
        MmsPlayerUtils.logNetworkMonitor("NetworkCountryApi", "getShopeeBaseUrl " + str + "," + str2 + "," + buildApiUrl);
        baseUrl = buildApiUrl;
    }
}
