/*
 * Tracks per-request timeouts on one single-thread scheduled executor shared by all managers. When
 * a TimeoutTask fires for a non-null key, it posts an EventBusRequest carrying a ResponseCode
 * built from 3 to its named bus as a network-bus event, then cancels its own entry. Lookup takes
 * two steps: handlerIds maps a request id to an int handle, and timeoutHandlers maps that handle
 * to the TimeoutHandler wrapping the task. cancelTimeout clears both, flags the task so a later
 * run returns at once, and removes it from the executor.
 */
package com.dalveren.app.manager;

import android.util.SparseArray;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.ResponseCode;
import com.dalveren.app.network.TimeoutPolicy;

import java.util.HashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ScheduledTimeoutManager {

    public String name;
    public SparseArray<TimeoutHandler> timeoutHandlers = new SparseArray<>(100);
    public HashMap<String, Integer> handlerIds = new HashMap<>();
    public AtomicInteger counter = new AtomicInteger(0);
    /**
     * Static. The first constructor creates it when it is still null, and every later manager
     * reuses it whatever its name.
     */
    public static ScheduledThreadPoolExecutor timeoutExecutor;

    public ScheduledTimeoutManager(String name) {
        this.name = name;

        if (timeoutExecutor == null) {
            // A core pool of 1 means timeouts from all managers run one after another on a single
            // thread. That thread is named with its creation time in milliseconds and has priority
            // 8, between NORM_PRIORITY 5 and MAX_PRIORITY 10.
            timeoutExecutor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r);
                    thread.setName("timeout-handler-" + System.currentTimeMillis());
                    thread.setPriority(8);
                    return thread;
                }
            });
        }
    }

    /**
     * Unknown ids are ignored. The id mapping is dropped before the handler lookup, so a second
     * cancel with the same id finds nothing. Setting cancelled matters even when remove takes
     * nothing out of the queue, because run checks the flag first.
     */
    public void cancelTimeout(String id) {
        if (handlerIds.containsKey(id)) {
            int timeoutId = handlerIds.get(id);
            handlerIds.remove(id);
            TimeoutHandler handler = timeoutHandlers.get(timeoutId);
            if (handler != null) {
                handler.task.cancelled = true;
                timeoutExecutor.remove(handler.task);
                timeoutHandlers.remove(timeoutId);
            }
        }
    }

    public class TimeoutTask implements Runnable {

        public boolean cancelled;

        public TimeoutPolicy policy;
        public String key;
        public String busName;

        public TimeoutTask(TimeoutPolicy p, String k, String b) {
            this.policy = p;
            this.key = k;
            this.busName = b;
            this.cancelled = false;
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            // A null key skips both the post and the cleanup.
            if (key != null) {
                ResponseCode timeoutMessage = new ResponseCode(3);
                EventBusRequest request = new EventBusRequest(key, timeoutMessage);
                EventBus.post(this.busName, request, EventBus.BusType.NETWORK_BUS);
                // Dropping its own entries after posting means a later cancelTimeout for this key
                // does nothing.
                cancelTimeout(key);
            }
        }
    }

    /**
     * Stored per handle so cancelTimeout can reach the task, flag it and remove it.
     */
    public static class TimeoutHandler {
        public TimeoutTask task;

        public TimeoutHandler(TimeoutTask task) {
            this.task = task;
        }
    }


}
