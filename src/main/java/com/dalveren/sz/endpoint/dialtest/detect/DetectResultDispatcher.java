/*
 * Moves a probe result onto the main thread by posting a DetectDispatchTask to a Handler bound to
 * the main looper; a new Handler is built on each call, and the trace list may be null.
 */
package com.dalveren.sz.endpoint.dialtest.detect;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.networkmonitor.ping.BaseTraceContainer;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class DetectResultDispatcher {

    public void postResult(
            String domain,
            String serverIp,
            float dnsCost,
            long pingCost,
            CopyOnWriteArrayList<BaseTraceContainer> con) {
        // dispatch
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new DetectDispatchTask(this, serverIp, dnsCost, con, domain, pingCost));
    }
}
