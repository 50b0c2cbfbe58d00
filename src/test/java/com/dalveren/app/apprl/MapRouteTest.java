package com.dalveren.app.apprl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.maps.BBMapLocationActivity;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.Navigator2;
import com.dalveren.navigator.routing.RouteRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start registers the map route: a page's MAP path opens the map screen at the given place. */
@RunWith(RobolectricTestRunner.class)
public class MapRouteTest {

    @Test
    public void mapPathOpensMapScreenAtThePlace() {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Navigator2.create(RouteRegistry.instance, null).navigateTo(activity,
                NavigationPath.ofPath("/n/MAP?latitude.d=1.5&longitude.d=2.5&title.s=Shop&shopname.s=@myshop"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BBMapLocationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1.5f, next.getFloatExtra("BUNDLE_LATITUDE_KEY", 0f), 0f);
        assertEquals("myshop", next.getStringExtra("BUNDLE_SHOP_NAME_ID"));
    }
}
