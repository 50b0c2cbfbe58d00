/*
 * Opens the authorization protocol page when the terms link is tapped. It uses the URL configured
 * for the protocol view's job id, or a fallback chosen by the app country when there is none.
 */
package com.dalveren.sz.mediasdk.music;

import android.text.TextUtils;
import android.view.View;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;

public class TermsLinkClickListener implements View.OnClickListener {
    public final SSZMediaMusicProtocol protocol;

    public TermsLinkClickListener(SSZMediaMusicProtocol protocol) {
        this.protocol = protocol;
    }

    @Override
    public void onClick(View v) {
        String url;
        // The assignment inside the condition runs only when jobId is set. A missing, empty or
        // whitespace-only URL leads to the fallback.
        if (TextUtils.isEmpty(protocol.jobId)
                || TextUtils.isEmpty(url = MediaViewUtils.getMusicConfig(protocol.jobId).getAuthorizationProtocolUrl())
                || url.trim().length() <= 0) {

            String country = SdkHelper.moduleRegistry.applicationModule.getAppConfig().country;

            // Only ID gets a fixed fallback address; SG and every other country get an empty
            // string.
            if ("SG".equals(country)) {
                url = "";
            } else if ("ID".equals(country)) {
                url = "https://marketplace.example/m/syaratlayanan";
            } else {
                url = "";
            }

        }
        FeatureToggle2.openUrl(protocol.getContext(), url);
    }
}
