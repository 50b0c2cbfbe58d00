package com.dalveren.sz.endpoint.endpointservice;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;

/**
 * Fetches the strategy again each time its interval passes, while started.
 */
public class EndPointRefreshManager {
    public static volatile EndPointRefreshManager instance;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean started;

    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            EndPointGetProvider.getInstance().retryGetEndPoint(0);
            handler.postDelayed(this, EndRetriverCache.getInstance().getIntervalTime());
        }
    };

    public static EndPointRefreshManager getInstance() {
        if (instance == null) {
            synchronized (EndPointRefreshManager.class) {
                if (instance == null) {
                    instance = new EndPointRefreshManager();
                }
            }
        }
        return instance;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        handler.postDelayed(refreshTask, EndRetriverCache.getInstance().getIntervalTime());
    }

    public synchronized void stop() {
        started = false;
        handler.removeCallbacks(refreshTask);
    }
}
