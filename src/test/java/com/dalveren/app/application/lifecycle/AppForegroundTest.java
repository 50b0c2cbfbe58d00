package com.dalveren.app.application.lifecycle;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.http.data.FeatureToggle;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.friends.base.config.FriendFeatureEnabled;
import com.dalveren.friends.status.net.api.FriendStatusApi;
import com.dalveren.friends.status.service.FriendStatusHandler;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The first screen started brings the app to the foreground, which the plug-ins hear: the friends
 * plug-in reads the user's friend-status switch from the server and keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppForegroundTest {
    private final MockWebServer server = new MockWebServer();
    private final String host = HttpUrl.parse(FriendStatusApi.Companion.getBASE_URL()).host();

    @After
    public void tearDown() throws Exception {
        InterceptorHolder.holder.getInterceptors().remove(host);
        server.shutdown();
        FriendStatusHandler.INSTANCE.setFriendStatus(false);
        ShopeeApplication.get().component.getFeatureToggleManager().setFeatureToggles(Collections.emptyList());
    }

    @Test
    public void firstScreenStartedReadsTheFriendStatusSwitch() throws Exception {
        ShopeeApplication app = ShopeeApplication.get();
        app.component.getUserInfo().userId = 7;
        FeatureToggle toggle = new FeatureToggle();
        toggle.name = FriendFeatureEnabled.FRIENDS_STATUS;
        toggle.toggle = true;
        app.component.getFeatureToggleManager().setFeatureToggles(Collections.singletonList(toggle));
        FriendStatusHandler.INSTANCE.setFriendStatus(false);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().contains("privacy_toggle/query")
                        ? new MockResponse().setBody("{\"error\":0,\"data\":{\"enable_status\":true}}")
                        : new MockResponse().setResponseCode(500);
            }
        });
        server.start();
        // The friends service's requests go to the local server.
        InterceptorHolder.holder.getInterceptors().put(host, chain -> chain.proceed(chain.request().newBuilder()
                .url(server.url(chain.request().url().encodedPath())).build()));

        Robolectric.buildActivity(Activity.class).setup();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("the foreground read no friend status", request);
        assertTrue(request.getPath(), request.getPath().contains("privacy_toggle/query"));
        for (int i = 0; i < 100 && !FriendStatusHandler.INSTANCE.isStatusEnable(); i++) {
            Thread.sleep(50);
        }
        assertTrue(FriendStatusHandler.INSTANCE.isStatusEnable());
    }
}
