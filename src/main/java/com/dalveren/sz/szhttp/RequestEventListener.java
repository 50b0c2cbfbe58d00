package com.dalveren.sz.szhttp;

import okhttp3.Request;

/** Told about each HTTP call of a client: its start, the request, and the outcome with its cost. */
public interface RequestEventListener {
    void onStart();

    void onRequest(Request request, String url);

    /** bizCode: the HTTP or error code; timeConsumingType 0 for a reply, 1 for a failure; costTime in ms. */
    void onReport(int bizCode, int timeConsumingType, int costTime, String url, String message);

    /** Makes a listener for each call. */
    interface ListenerFactory {
        RequestEventListener create();
    }
}
