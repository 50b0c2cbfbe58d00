/*
 * Runnable that hands a stored JSON report to the controller's listener, which is read at run
 * time, so nothing is sent if no listener is set then.
 */
package com.dalveren.alpha.alphastart.task;

import com.google.gson.JsonObject;

public final class ResultNotifier implements Runnable {

    public final LaunchController project;
    public final JsonObject json;

    public ResultNotifier(LaunchController project, JsonObject json) {
        this.project = project;
        this.json = json;
    }

    @Override
    public final void run() {
        LaunchController.LaunchListener listener = project.listener;
        if (listener != null) {
            listener.onReport(json);
        }
    }
}
