/*
 * Shared static state for template files: a thread-safe string map and one single-thread
 * scheduler, so tasks given to it run one at a time, in order.
 */
package com.dalveren.app.ui.home.native_home.service;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class TemplateFileService {

    public static final TemplateFileService INSTANCE = new TemplateFileService();

    public static final ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();

    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new TemplateThreadFactory());
}
