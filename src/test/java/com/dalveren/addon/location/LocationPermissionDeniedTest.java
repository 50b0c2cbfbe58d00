package com.dalveren.addon.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.web.WebTabView;
import com.dalveren.app.ui.webview.WebPageView;
import com.dalveren.app.web.WebBridgeHost;
import com.dalveren.es.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * A web page of the home screen asks for the location without the permission: the device's
 * dialog is shown, the user refuses, and the home screen hands the refusal back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationPermissionDeniedTest {

    @Test
    public void refusalInTheDeviceDialogReachesThePage() {
        ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        HomeActivity_ activity = Robolectric.buildActivity(HomeActivity_.class, main).setup().get();
        WebTabView tab = new WebTabView(activity, "web", "https://shop.example/page");
        tab.onShow();
        WebPageView page = tab.findViewById(R.id.webPageView);
        WebBridgeHost host = (WebBridgeHost) shadowOf(page.getWebView()).getJavascriptInterface(WebBridgeHost.JS_NAME);

        host.sendMsg("{\"handlerName\":\"getLocation\",\"callbackId\":\"l1\",\"data\":{}}");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
        assertTrue(script, script != null && script.contains("\"responseId\":\"l1\"") && script.contains("\"error\":2"));
        assertEquals(1231, asked.requestCode);
    }
}
