package com.dalveren.arch.network;

import com.dalveren.shopeenetwork.common.http.HttpCallFactory;

/** The app's network as its plug-ins see it: the HTTP call factory, and whether it is switched on. */
public interface NetworkClient {
    HttpCallFactory getHttpClient();

    boolean isEnabled();
}
