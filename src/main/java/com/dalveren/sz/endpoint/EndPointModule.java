package com.dalveren.sz.endpoint;

import android.app.Application;
import android.content.Context;

import com.dalveren.sz.endpoint.endpointservice.EndPointGetProvider;
import com.dalveren.sz.endpoint.endpointservice.EndPointRefreshManager;
import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;

/**
 * Entry of the media strategy: loads the saved strategy at start and fetches a new one when the
 * app comes to the front with the saved one due.
 */
public final class EndPointModule {
    public static volatile Context context;

    private EndPointModule() {
    }

    public static void init(Application application) {
        context = application.getApplicationContext();
        EndPointGetProvider.getInstance().loadLocalData();
    }

    public static void onAppInForeground() {
        if (context == null) {
            return;
        }
        if (EndRetriverCache.getInstance().needPullData()) {
            EndPointGetProvider.getInstance().resetRetryCount();
            EndPointGetProvider.getInstance().retryGetEndPoint(1);
        }
        EndPointRefreshManager.getInstance().start();
    }

    public static void onAppInBackground() {
        EndPointRefreshManager.getInstance().stop();
    }
}
