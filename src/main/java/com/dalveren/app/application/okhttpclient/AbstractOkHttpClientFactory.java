/*
 * Bridges React Native's OkHttpClientFactory to subclasses: each request for a network-module
 * client is answered by calling the subclass's buildOkHttpClient.
 */
package com.dalveren.app.application.okhttpclient;

import com.facebook.react.modules.network.OkHttpClientFactory;

import okhttp3.OkHttpClient;

public abstract class AbstractOkHttpClientFactory implements OkHttpClientFactory {

    @Override
    public OkHttpClient createNewNetworkModuleClient() {
        return buildOkHttpClient();
    }

    public abstract OkHttpClient buildOkHttpClient();
}
