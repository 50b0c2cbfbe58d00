package com.dalveren.app.ui.home.native_home.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.NativeHomeFeatureTask;
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine;
import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The launch's native home task loads the home page's data: without a location permission the
 * cached (empty) location goes straight to the home page request, and the answer's ready
 * components (every endpoint with data) reach the home engine with the page's layout; a component
 * named in the list but absent from the answer is skipped. The cached division names go with the
 * request as a JSON array of strings.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageLoadTest {
    private final String host = HttpUrl.parse(AppUtilConstants.BASE_URLS.get(0)).host();

    @After
    public void tearDown() {
        InterceptorHolder.holder.getInterceptors().remove(host);
    }

    @Test
    public void launchTaskLoadsTheHomePageComponentsIntoTheEngine() throws Exception {
        String body = "{\"data\":{\"business_data\":{\"layout_id\":12,"
                + "\"layout_info\":{\"layout_type\":\"standard\",\"track_id\":\"t-1\",\"downgrade_type\":0},"
                + "\"component_list\":[\"wallet_bar_1\",\"campaign_header_1\"],"
                + "\"wallet_bar_1\":{\"load_data_endpoint\":{\"endpoint1\":{\"path\":\"api/v4/wallet\",\"method\":\"GET\"}},"
                + "\"data\":{\"endpoint1\":{\"coins\":5}}}}}}";
        // The start's cookie refresh may reach the same host in the background.
        List<String> paths = new CopyOnWriteArrayList<>();
        InterceptorHolder.holder.getInterceptors().put(host, chain -> {
            paths.add(chain.request().url().encodedPath());
            return new Response.Builder().request(chain.request())
                    .protocol(Protocol.HTTP_1_1).code(200).message("-")
                    .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        });

        new NativeHomeFeatureTask("native_home", false, ShopeeApplication.get()).execute(null);
        NativeHomeEngine engine = NativeHomeEngine.instance;
        for (int i = 0; i < 250 && NativeHomeEngine.LAYOUT_ID != 12; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(paths.contains("/api/v4/native/homepage"));
        assertEquals(12, NativeHomeEngine.LAYOUT_ID);
        assertEquals("t-1", NativeHomeEngine.LAYOUT_TRACK_ID);
        JSONObject wallet = engine.getComponentData("wallet_bar");
        assertEquals(5, wallet.getJSONObject("endpoint1").getInt("coins"));
        assertTrue(engine.isFeatureEnabled("wallet_bar"));
        assertFalse(engine.isFeatureEnabled("campaign_header"));
    }

    @Test
    public void divisionNamesGoToTheHomePageRequestAsAJsonArray() throws Exception {
        List<String> locations = new CopyOnWriteArrayList<>();
        InterceptorHolder.holder.getInterceptors().put(host, chain -> {
            if (chain.request().url().encodedPath().equals("/api/v4/native/homepage")) {
                locations.add(chain.request().url().queryParameter("location"));
            }
            return new Response.Builder().request(chain.request())
                    .protocol(Protocol.HTTP_1_1).code(200).message("-")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
        });
        LocationCache.pendingCallbacks.add("Barrio \"El Puerto\"");
        LocationCache.pendingCallbacks.add("Madrid");
        try {
            new NativeHomeFeatureTask("native_home", false, ShopeeApplication.get()).execute(null);
            for (int i = 0; i < 250 && locations.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            LocationCache.pendingCallbacks.clear();
        }

        JSONArray address = new JSONArray(locations.get(0));
        assertEquals("Barrio \"El Puerto\"", address.getString(0));
        assertEquals("Madrid", address.getString(1));
    }
}
