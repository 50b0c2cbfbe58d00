/*
 * Holds the shared state of the endpoint service: a main-looper Handler, the foreground and
 * timerStarted flags, and a self-rescheduling timerTask. On each tick the task refreshes when the
 * cached endpoint data is older than the refresh interval, then re-posts itself.
 */
package com.dalveren.sz.mmsplayer.endpointservice;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.endpointservice.model.EndpointCache;

public class EndPointServiceManager {
    public static volatile EndPointServiceManager instance = null;
    public Handler handler;
    public boolean foreground;
    public EndPointService service;
    /**
     * Set to true by EndPointService.start; it keeps the timer, receiver and listener setup from
     * running twice.
     */
    public volatile boolean timerStarted;
    public Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            MmsPlayerUtils.logMmsPlayer("EndPointServiceManager", "in timetask now");
            try {
                checkJob(EndPointServiceManager.this);
                // Passing null removes everything posted to this handler, including a timerTask
                // queued by start, so at most one tick stays pending. A non-positive interval ends
                // the cycle.
                handler.removeCallbacksAndMessages(null);
                if (EndpointCache.getInstance().getRefreshInterval() > 0) {
                    handler.postDelayed(timerTask, EndpointCache.getInstance().getRefreshInterval());
                }
            } catch (Throwable th) {
                MmsPlayerUtils.logMmsError(th, "timerTask exception");
            }
        }
    };

    public EndPointServiceManager() {
        handler = new Handler(Looper.getMainLooper());
        foreground = true;
        timerStarted = false;
        service = EndPointService.getInstance();
    }

    public static EndPointServiceManager getInstance() {
        if (instance == null) {
            synchronized (EndPointServiceManager.class) {
                if (instance == null) {
                    instance = new EndPointServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Compares the age of the cached data with the refresh interval. Example: data updated 90000
     * ms ago with a 60000 ms interval triggers a refresh; an age of exactly 60000 does not.
     */
    public static void checkJob(EndPointServiceManager manager) {
        long currentTimeMillis = System.currentTimeMillis() - EndpointCache.getInstance().updateTime;
        StringBuilder sb = new StringBuilder();
        sb.append("doCheckJob ");
        sb.append(currentTimeMillis);
        sb.append(",");
        sb.append(EndpointCache.getInstance().getRefreshInterval());
        MmsPlayerUtils.logMmsPlayer("EndPointServiceManager", sb.toString());
        if (currentTimeMillis > EndpointCache.getInstance().getRefreshInterval()) {
            manager.service.refresh();
        }
    }
}
