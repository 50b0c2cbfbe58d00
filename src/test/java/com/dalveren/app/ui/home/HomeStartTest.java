package com.dalveren.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.navigator.NavigationPath;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: the application's launch tasks build the user component, and the launcher opens the
 * home activity, which shows the home tabs over the bottom navigation, the native home page first;
 * the app's home tab route switches the shown tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

    @Test
    public void launcherShowsHomeTabsAndTheRouteSwitchesTab() {
        ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
        assertNotNull("launch tasks built no user component", app.component);

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ActivityController<HomeActivity_> controller = Robolectric.buildActivity(HomeActivity_.class, main).setup();
        HomeActivity activity = controller.get();

        View page = activity.contentFrame.getChildAt(0);
        assertTrue(page instanceof HomeView);
        HomeView home = (HomeView) page;
        assertTrue(home.getMBottomNavView().isShown());
        assertEquals(5, home.getMBottomNavView().getNavItems().size());
        assertEquals("home", home.getCurrentTabId());

        JsonObject params = new JsonObject();
        params.addProperty("tabapprl", "n/NOTIFICATIONS");
        app.component.navigator().navigateWithData(activity, NavigationPath.ofPath("/n/MAIN_PAGE"), params);
        controller.newIntent(shadowOf(activity).getNextStartedActivity());

        assertEquals("notification", home.getCurrentTabId());
    }
}
