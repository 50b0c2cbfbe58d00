package com.dalveren.spspdt.utils;

import android.content.Context;

import com.dalveren.spspdt.ExecutorPools;
import com.dalveren.spspdt.app.SpsClient;
import com.dalveren.spspdt.utils.device.collector.ProbeTask;

/**
 * Starts the SDK's probe runs and answers the device id and signed data the app asks for.
 */
public final class SpspdtTaskManager {
    private static volatile SpspdtTaskManager instance;

    private SpspdtTaskManager() {
    }

    public static SpspdtTaskManager getInstance() {
        if (instance == null) {
            synchronized (SpspdtTaskManager.class) {
                if (instance == null) {
                    instance = new SpspdtTaskManager();
                }
            }
        }
        return instance;
    }

    public String getDeviceId() {
        return SpsClient.getInstance().getDeviceId();
    }

    /** The native side's signed data for the given request text ("" when it gives none). */
    public String getSignedValue(Context context, String value) {
        return s.requestInfo(false, true, value);
    }

    /** Runs one probe (collect, report, apply the answer) on the SDK's pool. */
    public void requestStart() {
        final ProbeTask task = new ProbeTask(System.currentTimeMillis(), sessionNumber(SpsClient.getInstance().getSessionId()), null);
        ExecutorPools.getDefaultPool().execute(task::call);
    }

    private static long sessionNumber(String sessionId) {
        if (sessionId == null) {
            return 0;
        }
        try {
            return Long.parseLong(sessionId);
        } catch (NumberFormatException e) {
            return sessionId.hashCode() & 0xFFFFFFFFL;
        }
    }
}
