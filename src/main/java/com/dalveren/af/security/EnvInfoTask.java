package com.dalveren.af.security;

import android.content.Context;
import android.os.AsyncTask;

import com.dalveren.af.AcMgr;

/**
 * Fetches native environment info off the main thread and stores it in AcMgr.
 */
public class EnvInfoTask extends AsyncTask {
    private Context context;

    public EnvInfoTask(Context context) {
        this.context = context;
    }

    @Override
    public Object doInBackground(Object[] param) {
        // The class lock plus the running flag make an overlapping task skip the fetch instead of
        // repeating it.
        synchronized (EnvInfoTask.class) {
            if (!AcMgr.getInstance().isRunning()) {
                AcMgr.getInstance().setRunning(true);
                try {
                    String tempInfo = AcMgr.getInstance().getNativeEnvInfo(context, false);
                    // A null or empty result keeps the previously stored info.
                    if (tempInfo != null && tempInfo.length() > 0) {
                        AcMgr.getInstance().setFullEnvInfo(tempInfo);
                    }
                } catch (Throwable ignored) {
                }
                // Runs even after a failed fetch because Throwable is caught above, so the flag is
                // always cleared.
                AcMgr.getInstance().setRunning(false);
            }
            return null;
        }
    }
}
