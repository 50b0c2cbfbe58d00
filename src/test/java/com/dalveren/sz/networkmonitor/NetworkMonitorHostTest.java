package com.dalveren.sz.networkmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.network.http.data.FeatureToggle;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.base.BaseFeatureManager;
import com.dalveren.base.PluginBase;
import com.dalveren.sz.chatbot.ChatbotUtils;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.networkmonitor.api.ConfigFileStore;
import com.dalveren.sz.networkmonitor.mng.FrequencyController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The network monitor plug-in, with its feature toggle on, downloads the region's monitor config
 * from the static host, keeps it and takes its test intervals, then asks the speed-test service
 * for the domains to probe with a signed query, and again when a network comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorHostTest {
    private static final String CONFIG =
            "{\"android\":{\"min_test_interval\":60,\"mtr_count\":3,\"test_timer_interval\":600}}";
    private final MockWebServer server = new MockWebServer();
    private final String[] hosts = new String[2];

    @After
    public void tearDown() throws Exception {
        for (String host : hosts) {
            if (host != null) {
                InterceptorHolder.holder.getInterceptors().remove(host);
            }
        }
        NetworkMonitorProvider.detectTask = null;
        server.shutdown();
    }

    private String redirect(String host) {
        InterceptorHolder.holder.getInterceptors().put(host, chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host(server.getHostName())
                        .port(server.getPort()).build()).build()));
        return host;
    }

    @Test
    public void pluginDownloadsItsConfigThenAsksForProbeDomains() throws Exception {
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        FeatureToggle monitor = new FeatureToggle();
        monitor.name = "f8d2930e00a4bec58aa792aa884e7d8d34157fd4ca960a7077da9ede2bdea4ae";
        monitor.toggle = true;
        ShopeeApplication.get().component.getFeatureToggleManager().setFeatureToggles(Collections.singletonList(monitor));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().endsWith("network_monitor_config.json")
                        ? new MockResponse().setBody(CONFIG) : new MockResponse().setResponseCode(500);
            }
        });
        server.start();
        // The static host and the speed-test service are answered by the local server.
        hosts[0] = redirect("static.example");
        hosts[1] = redirect(HttpUrl.parse(ChatbotUtils.buildApiUrl("endpoint.mms")).host());
        PluginBase plugin = null;
        for (PluginBase p : BaseFeatureManager.providers) {
            if (p instanceof NetworkMonitorProvider) {
                plugin = p;
            }
        }
        assertNotNull("the plug-in loader started no network monitor", plugin);

        NetworkMonitorProvider.detectTask = null;
        plugin.init(RuntimeEnvironment.getApplication());

        RecordedRequest config = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no config was downloaded", config);
        assertEquals("/app/feed-live-id/biz/config/network_monitor_config.json", config.getPath());
        RecordedRequest detect = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no probe domains were asked for", detect);
        HttpUrl query = detect.getRequestUrl();
        assertEquals("/api/v1/get_speedtest_addr", query.encodedPath());
        assertEquals(MmsPlayerUtils.md5Hex(query.queryParameter("n") + query.queryParameter("t")),
                query.queryParameter("s"));
        assertEquals(60000L, NetworkMonitorProvider.detectTask.frequencyController.frequencyModel.getMinTimeInterval());
        assertEquals(CONFIG, new ConfigFileStore().readConfig());

        // Once the failed ask is answered, a connectivity change asks again while a network is up.
        FrequencyController controller = NetworkMonitorProvider.detectTask.frequencyController;
        long end = System.currentTimeMillis() + 10000;
        while (controller.requesting && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("a lost network asked for probe domains", controller.requesting);
        shadowOf(cm).setActiveNetworkInfo(network);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        RecordedRequest again = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("a regained network asked for no probe domains", again);
        assertEquals("/api/v1/get_speedtest_addr", again.getRequestUrl().encodedPath());
    }
}
