package com.dalveren.app.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Intent;
import android.view.View;

import com.dalveren.es.R;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.Navigator2;
import com.dalveren.navigator.routing.RouteRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A React page opens in the page screen: its module name gives the page's bundle and name, the
 * page's root sits in the container, which shows the loading indicator until the root attaches.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactPageScreenTest {

    /**
     * Opens a React page by its route ("/rn/...") as the app's navigator starts it; the page screen
     * is the host the native modules answer on (its root view's tag names it).
     */
    public static ReactActivity_ openByRoute(String path) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator2.create(RouteRegistry.instance, null).navigateTo(from, NavigationPath.ofPath(path));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ReactActivity_.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ReactActivity_.class, intent).setup().get();
    }

    @Test
    public void pageScreenHostsThePageInItsContainer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReactActivity_.class);
        intent.putExtra("moduleName", "@shopee-rn/friends/FRIENDS_LIST");
        intent.putExtra("processingIndicator", 2);
        ReactActivity_ activity = Robolectric.buildActivity(ReactActivity_.class, intent).setup().get();

        assertEquals("@shopee-rn/friends", activity.bundleName);
        assertEquals("FRIENDS_LIST", activity.pageName);
        assertEquals("@shopee-rn/friends/FRIENDS_LIST", activity.getPageTracking().getPageInfo().getPageName());
        ReactContainerView container = activity.containerView;
        assertTrue(container.contentView == activity.reactRootView);
        assertNotNull(container.loadingView);
        assertTrue(container.indexOfChild(container.loadingView) >= 0);

        container.showError(R.drawable.app_ui_ic_back, R.string.sp_web_retry, R.string.sp_web_retry, null);
        assertNull(container.loadingView);
        assertEquals(View.VISIBLE, container.errorView.getVisibility());
    }
}
