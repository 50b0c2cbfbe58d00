/*
 * Background task that calls connect on the module's connection manager.
 */
package com.dalveren.app.web.bridge.modules;

import com.dalveren.app.ui.facebookconnection.FacebookConnectionManager;

import org.androidannotations.api.BackgroundExecutor;

public class FacebookConnectTask extends BackgroundExecutor.Task {
    public final FacebookModule2 module;

    public FacebookConnectTask(FacebookModule2 facebookModule, String id, long delay, String serial) {
        super(id, delay, serial);
        this.module = facebookModule;
    }

    @Override
    public void execute() {
        try {
            // Read at run time. If the module has no connection manager, nothing happens.
            FacebookConnectionManager facebookConnectionManager = this.module.connectionManager;
            if (facebookConnectionManager != null) {
                facebookConnectionManager.connect();
            }
        } catch (Throwable e) {
            // Errors reach the default uncaught-exception handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
