package com.dalveren.design.toast;

import android.app.Application;
import android.content.Context;

/** Holds the application context that design toasts are shown with; the app sets it at start. */
public final class ToastManager {

    public static final ToastManager instance = new ToastManager();

    public Context context;

    private ToastManager() {
    }

    public void init(Application application) {
        this.context = application.getApplicationContext();
    }
}
