/*
 * Stand-in for the Xiaomi GetApps install-referrer library (com.miui.referrer:homereferrer, not
 * served by the registry here). AppsFlyer's SDK reaches it only when the class is present, but
 * the JVM's verifier needs its types to load the SDK's referrer task at all. There is no GetApps
 * store service here: a connection attempt reports SERVICE_UNAVAILABLE and the client never
 * becomes ready.
 */
package com.miui.referrer.api;

import android.content.Context;

/** Connects to the GetApps store's referrer service and reads this app's install referrer. */
public class GetAppsReferrerClient {

    /** Response codes handed to GetAppsReferrerStateListener.onGetAppsReferrerSetupFinished. */
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int OK = 0;
    public static final int SERVICE_UNAVAILABLE = 1;
    public static final int FEATURE_NOT_SUPPORTED = 2;
    public static final int DEVELOPER_ERROR = 3;

    public static final Companion Companion = new Companion();

    GetAppsReferrerClient(Context context) {
    }

    /** Binds the store's service; the listener is told the outcome (here: the service is absent). */
    public void startConnection(GetAppsReferrerStateListener listener) {
        listener.onGetAppsReferrerSetupFinished(SERVICE_UNAVAILABLE);
    }

    public void endConnection() {
    }

    /** Never connected here. */
    public boolean isReady() {
        return false;
    }

    /** The referrer details; only a connected client has any. */
    public GetAppsReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
    }

    public static final class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public GetAppsReferrerClient build() {
            return new GetAppsReferrerClient(context);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Builder newBuilder(Context context) {
            return new Builder(context);
        }
    }
}
