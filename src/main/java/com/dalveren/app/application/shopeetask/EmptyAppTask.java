/*
 * Passes name, async flag and application unchanged to BaseAppTask, and ignores the process name
 * given to execute.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;

/**
 * Task that does nothing when executed.
 */
public class EmptyAppTask extends BaseAppTask {
    public EmptyAppTask(String name, boolean isAsync, ShopeeApplication application) {
        super(name, isAsync, application);
    }

    @Override
    public void execute(String processName) {

    }
}
