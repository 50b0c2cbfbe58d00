package com.dalveren.app.util.mediabrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.web.WebTabView;
import com.dalveren.app.ui.image.ImageBrowserActivity_;
import com.dalveren.app.ui.image.ImageBrowserView;
import com.dalveren.app.ui.webview.WebPageView;
import com.dalveren.app.web.WebBridgeHost;
import com.dalveren.es.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * A web page of the home screen opens the media browser through the media browser add-on's
 * bridge: the user's handler hands the images to the image browser and starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaBrowserWebTest {

    @Test
    public void pageOpensTheImageBrowser() {
        ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        HomeActivity_ activity = Robolectric.buildActivity(HomeActivity_.class, main).setup().get();
        WebTabView tab = new WebTabView(activity, "web", "https://shop.example/page");
        tab.onShow();
        WebPageView page = tab.findViewById(R.id.webPageView);
        WebBridgeHost host = (WebBridgeHost) shadowOf(page.getWebView()).getJavascriptInterface(WebBridgeHost.JS_NAME);

        host.sendMsg("{\"handlerName\":\"openMediaBrowser\",\"callbackId\":\"m1\",\"data\":"
                + "{\"imageUrls\":[\"https://img.example/a.jpg\",\"https://img.example/b.jpg\"],\"selectedIndex\":1}}");
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(ImageBrowserActivity_.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(81, started.requestCode);
        assertEquals(1, started.intent.getIntExtra("currentIndex", -1));
        assertEquals(2, ImageBrowserView.sharedMediaList.size());
        assertEquals("https://img.example/b.jpg", ImageBrowserView.sharedMediaList.get(1).getPath());
    }
}
