package com.dalveren.app.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.network.http.util.CsrfTokenProvider;
import com.dalveren.app.util.DeviceInfoProvider;
import com.dalveren.arch.network.ShopeeNetwork;
import com.dalveren.pluginaccount.AccountFeatureProvider;
import com.dalveren.pluginaccount.di.PluginComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The app component's HTTP client (OkHttpClientProvider2) carries the app's interceptors, and its
 * first build makes the app's network, which the account plug-in's profile API is built on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHttpClientTest {
    @Test
    public void appClientCarriesTheInterceptorsAndServesThePlugins() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        try {
            OkHttpClient client = ShopeeApplication.get().component.getOkHttpClient();
            client.newCall(new Request.Builder().url(server.url("/api/v4/x"))
                    .post(RequestBody.create(MediaType.parse("application/json"), "{}")).build()).execute().close();
            RecordedRequest request = server.takeRequest();
            assertEquals(CsrfTokenProvider.INSTANCE.getToken(), request.getHeader("X-CSRFToken"));
            assertEquals(DeviceInfoProvider.getInstance().getUserAgent(), request.getHeader("User-Agent"));
        } finally {
            server.shutdown();
        }
        PluginComponent plugin = (PluginComponent) AccountFeatureProvider.Companion.getInstance().getMainComponent();
        assertTrue(plugin.networkClient.get() instanceof ShopeeNetwork);
        assertNotNull(plugin.getProfileApi());
    }
}
