/*
 * Stand-in for the Xiaomi GetApps install-referrer library (com.miui.referrer:homereferrer, not
 * served by the registry here). AppsFlyer's SDK links against it; see GetAppsReferrerClient.
 */
package com.miui.referrer.api;

/** Told when the connection to the GetApps referrer service is set up (a response code) or lost. */
public interface GetAppsReferrerStateListener {

    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
