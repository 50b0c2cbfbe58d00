package com.dalveren.addon.location;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.web.WebTabView;
import com.dalveren.app.ui.webview.WebPageView;
import com.dalveren.app.web.WebBridgeHost;
import com.dalveren.es.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A web page of the home screen asks for the device's location through the location add-on's
 * bridge; the answer is cached, and the page's later call for the cached location gets it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationWebBridgeTest {

    @Test
    public void pageGetsLocationAndThenTheCachedOne() {
        ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.25);
        fix.setLongitude(-3.5);
        fix.setTime(1000L);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        HomeActivity_ activity = Robolectric.buildActivity(HomeActivity_.class, main).setup().get();
        WebTabView tab = new WebTabView(activity, "web", "https://shop.example/page");
        tab.onShow();
        WebPageView page = tab.findViewById(R.id.webPageView);
        WebBridgeHost host = (WebBridgeHost) shadowOf(page.getWebView()).getJavascriptInterface(WebBridgeHost.JS_NAME);

        host.sendMsg("{\"handlerName\":\"getLocation\",\"callbackId\":\"l1\",\"data\":{}}");
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"responseId\":\"l1\"") && script.contains("\"status\":1")
                && script.contains("\"latitude\":40.25"));

        host.sendMsg("{\"handlerName\":\"getCachedLocation\",\"callbackId\":\"l2\",\"data\":{}}");
        shadowOf(Looper.getMainLooper()).idle();
        script = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"responseId\":\"l2\"") && script.contains("\"longitude\":-3.5")
                && script.contains("\"timestamp\":1000"));
    }
}
