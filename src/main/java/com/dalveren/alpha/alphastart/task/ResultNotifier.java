package com.dalveren.alpha.alphastart.task;

import com.google.gson.t;

public final class ResultNotifier implements Runnable {

    public final LaunchController project;
    public final t json;

    public ResultNotifier(LaunchController project, t json) {
        this.project = project;
        this.json = json;
    }

    @Override
    public final void run() {
        // The listener is read when run executes, not at construction. With no listener the json
        // is dropped.
        LaunchController.LaunchListener listener = project.listener;
        if (listener != null) {
            listener.onResult(json);
        }
    }
}
