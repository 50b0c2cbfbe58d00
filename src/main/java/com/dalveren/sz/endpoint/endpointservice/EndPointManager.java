package com.dalveren.sz.endpoint.endpointservice;

/**
 * Whether strategy fetching is on (it is unless switched off).
 */
public class EndPointManager {
    public static volatile EndPointManager instance;
    public volatile boolean enabled = true;

    public static EndPointManager getInstance() {
        if (instance == null) {
            synchronized (EndPointManager.class) {
                if (instance == null) {
                    instance = new EndPointManager();
                }
            }
        }
        return instance;
    }
}
