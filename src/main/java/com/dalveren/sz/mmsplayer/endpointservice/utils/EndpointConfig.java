/*
 * Resolves the MMS endpoint once, when the class is first loaded: it builds the URL from the
 * "endpoint.mms" key, logs it with the app's country and region, and publishes it as a constant.
 */
package com.dalveren.sz.mmsplayer.endpointservice.utils;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.sz.chatbot.ChatbotUtils;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

public class EndpointConfig {
    public static final String endpoint;

    static {
        String countryCode = SdkHelper.moduleRegistry.applicationModule.getAppConfig().country;
        String region = SdkHelper.moduleRegistry.applicationModule.getAppConfig().region;
        // Country and region are only logged; the endpoint itself comes solely from this call.
        String mmsUrl = ChatbotUtils.buildApiUrl("endpoint.mms");
        String msg = "MmsCountryApi " + countryCode + "," + region + "," + mmsUrl;
        MmsPlayerUtils.logMmsPlayer("", msg);
        endpoint = mmsUrl;
    }
}
