package com.dalveren.app.apprl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.apprl.routes.AppSystemSettingsRoute;
import com.dalveren.app.ui.auth2.login.LoginActivity_;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.Navigator2;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.RouteGroup;
import com.dalveren.navigator.routing.RouteRegistry;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RouteNavigationTest {

    private Navigator2 navigator() {
        RouteGroup group = new RouteGroup("settings");
        group.routes.add(new AppSystemSettingsRoute());
        RouteRegistry registry = new RouteRegistry();
        registry.addGroup(0, group);
        return Navigator2.create(registry, null);
    }

    @Test
    public void nativePathOpensItsRouteForASignedInUser() {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        navigator().navigateTo(activity, NavigationPath.ofPath("/n/APP_SYSTEM_SETTINGS"));

        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void signedOutUserIsSentToLoginFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        navigator().navigateTo(activity, NavigationPath.ofPath("/n/APP_SYSTEM_SETTINGS"));

        assertEquals(LoginActivity_.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownPathStartsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        navigator().navigateTo(activity, NavigationPath.ofPath("/n/NO_SUCH_PAGE"));

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Feature not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typedQueryParametersArePassedAsTheirTypes() {
        JsonObject params = new Route("/rn/PAGE?count.i=3&ratio.d=0.5&on.b=TRUE&name.s=x&raw=y").params;

        assertEquals(3, params.get("count").getAsInt());
        assertEquals(0.5, params.get("ratio").getAsDouble(), 0);
        assertEquals(true, params.get("on").getAsBoolean());
        assertEquals("x", params.get("name").getAsString());
        assertEquals("y", params.get("raw").getAsString());
    }
}
