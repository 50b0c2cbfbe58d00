package com.dalveren.app.ui.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.dalveren.app.ui.home.HomeActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A deep link the manifest routes to ProxyActivity is handed on to the home screen, which opens it. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkProxyTest {
    @Test
    public void appLinkGoesToTheHomeScreen() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("acmeappes://product/12/34?from=push"));
        assertEquals(ProxyActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        ProxyActivity activity = Robolectric.buildActivity(ProxyActivity.class, view).create().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("product?from=push", next.getStringExtra("redirect"));
        assertTrue(activity.isFinishing());
    }
}
