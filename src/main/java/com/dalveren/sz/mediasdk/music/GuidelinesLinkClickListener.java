/*
 * Opens the community guidelines page when the link is tapped. It uses the URL from the music
 * config for the protocol view's job id, or a fallback chosen by the app country.
 */
package com.dalveren.sz.mediasdk.music;

import android.text.TextUtils;
import android.view.View;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;

public class GuidelinesLinkClickListener implements View.OnClickListener {
    public final SSZMediaMusicProtocol protocol;

    public GuidelinesLinkClickListener(SSZMediaMusicProtocol protocol) {
        this.protocol = protocol;
    }

    @Override
    public void onClick(View v) {
        String url;

        // The config is read only when jobId is set. A missing, empty or whitespace-only URL falls
        // back by country: ID gets a fixed address and every other country gets an empty string.
        if (TextUtils.isEmpty(protocol.jobId)
                || TextUtils.isEmpty(url = MediaViewUtils.getMusicConfig(protocol.jobId).getCommunityGuidelinesUrl())
                || url.trim().length() <= 0) {

            if ("ID".equals(SdkHelper.moduleRegistry.applicationModule.getAppConfig().country)) {
                url = "https://marketplace.example/docs/7037";
            } else {
                url = "";
            }
        }
        FeatureToggle2.openUrl(protocol.getContext(), url);
    }
}
