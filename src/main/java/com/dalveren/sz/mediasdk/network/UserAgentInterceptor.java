/*
 * URL-encodes a user agent string as UTF-8, logging and returning an empty string for null, empty
 * or failing input.
 */
package com.dalveren.sz.mediasdk.network;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class UserAgentInterceptor {

    /**
     * Fetched once from the SDK module registry during class initialization.
     */
    public static AppConfig application = SdkHelper.moduleRegistry.applicationModule.getAppConfig();

    public static String encodeUserAgent(String userAgent) {
        if (userAgent == null || userAgent.equals("")) {
            FeatureToggle2.logDebug("SZMediaSDKUAInterceptor toURLEncoded error:" + userAgent);
            return "";
        }
        try {
            // Re-decodes the default-charset bytes as UTF-8, then form-encodes them; for example,
            // "Foo Bar/1.0" becomes "Foo+Bar%2F1.0".
            String encode = URLEncoder.encode(new String(userAgent.getBytes(), StandardCharsets.UTF_8), "UTF-8");
            return encode;
        } catch (Exception e) {
            FeatureToggle2.logException(e, "SZMediaSDKUAInterceptor urlEncode error:" + userAgent);
        }
        return "";
    }

}
