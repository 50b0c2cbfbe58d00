/*
 * Receives request lifecycle events (start, each outgoing request with a string, and numeric
 * reports) and ignores all of them; the config passed in is not kept.
 */
package com.dalveren.sz.mmsplayer.endpointservice.module;

import com.dalveren.sz.szhttp.RequestEventListener;

import okhttp3.Request;

public class HttpEventListener implements RequestEventListener {
    public HttpEventListener(MmsHttpConfig baseHttpClient) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRequest(Request request, String str) {
    }

    @Override
    public void onReport(int i, int i2, int i3, String str, String str2) {
    }
}
