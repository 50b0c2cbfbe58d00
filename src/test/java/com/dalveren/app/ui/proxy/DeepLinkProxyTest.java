package com.dalveren.app.ui.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.webview.WebPageActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A deep link the manifest routes to ProxyActivity is handed on once to the home screen, which
 * opens its page: a link of the app's site that page, an app link the site's page it stands for.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkProxyTest {

    /** Follows the link as the system does and opens the home screen ProxyActivity hands it to. */
    private static HomeActivity_ follow(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        assertEquals(ProxyActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        ProxyActivity activity = Robolectric.buildActivity(ProxyActivity.class, view).create().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        return Robolectric.buildActivity(HomeActivity_.class, next).setup().get();
    }

    private static String openedPage(HomeActivity_ home) {
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebPageActivity_.class.getName(), page.getComponent().getClassName());
        assertNull(shadowOf(home).getNextStartedActivity());
        return page.getStringExtra("url");
    }

    @Test
    public void siteLinkOpensItsPageOnce() {
        assertEquals("https://acmeapp.example/product/5/77", openedPage(follow("https://acmeapp.example/product/5/77")));
        assertEquals("https://acmeapp.example/shop/5", openedPage(follow("https://acmeapp.example/shop/5")));
    }

    @Test
    public void appLinkOpensThePageItStandsFor() {
        assertEquals("https://acmeapp.example/universal-link/product/12/34?from=push",
                openedPage(follow("acmeappes://product/12/34?from=push")));
    }
}
