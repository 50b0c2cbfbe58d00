/*
 * Creates plain threads named "TemplateFileService" for the template executor, so its worker can
 * be found by name in thread dumps.
 */
package com.dalveren.app.ui.home.native_home.service;

import java.util.concurrent.ThreadFactory;

public final class TemplateThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setName("TemplateFileService");
        return thread;
    }
}
