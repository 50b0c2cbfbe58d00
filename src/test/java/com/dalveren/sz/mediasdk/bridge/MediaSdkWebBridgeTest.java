package com.dalveren.sz.mediasdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.web.WebTabView;
import com.dalveren.app.ui.webview.WebPageView;
import com.dalveren.app.web.WebBridgeHost;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ViewState;
import com.dalveren.sz.mediasdk.ui.activity.MediaPageRule;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The media SDK plug-in's web bridges, as a page of the home screen calls them: a job is created
 * with its config brought into the allowed values, its compressions reach the page as events while
 * the page observes it, and it opens the media page.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaSdkWebBridgeTest {

    @Rule
    public final MediaPageRule hostModules = new MediaPageRule();

    private WebPageView page;
    private WebBridgeHost host;

    @After
    public void letTheNextPageOpen() {
        // The media page is only asked for here, never created, so nothing leaves it.
        ViewState.canOpenPage = true;
    }

    private String call(String handler, String callbackId, String data) {
        host.sendMsg("{\"handlerName\":\"" + handler + "\",\"callbackId\":\"" + callbackId + "\",\"data\":" + data + "}");
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page.getWebView()).getLastEvaluatedJavascript();
    }

    private static SSZMediaResultFile compressed(String uri) {
        SSZMediaResultFile file = new SSZMediaResultFile();
        file.compressedUri = uri;
        file.isVideo = true;
        return file;
    }

    @Test
    public void aPageCreatesObservesAndOpensAMediaJob() {
        ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        HomeActivity_ activity = Robolectric.buildActivity(HomeActivity_.class, main).setup().get();
        WebTabView tab = new WebTabView(activity, "web", "https://shop.example/page");
        tab.onShow();
        page = tab.findViewById(R.id.webPageView);
        host = (WebBridgeHost) shadowOf(page.getWebView()).getJavascriptInterface(WebBridgeHost.JS_NAME);

        // An unknown camera type 5 becomes 1 and a count past 15 the default 6.
        String created = call("createMediaSDKJob", "c1",
                "{\"jobConfig\":{\"cameraConfig\":{\"cameraType\":5},\"albumConfig\":{\"mediaType\":3,\"maxCount\":40}}}");
        assertTrue(created, created.contains("\"responseId\":\"c1\"") && created.contains("\"code\":0"));
        Matcher id = Pattern.compile("\"jobId\":\"([^\"]+)\"").matcher(created);
        assertTrue(created, id.find());
        String jobId = id.group(1);
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        assertEquals(1, job.getGlobalConfig().getCameraConfig().getCameraType());
        assertEquals(6, job.getGlobalConfig().getAlbumConfig().getMaxCount());

        call("addMediaSDKObserver", "a1", "{\"jobId\":\"" + jobId + "\"}");
        job.mediaDidCompleteCompress(compressed("file:///clip-1.mp4"), 0);
        shadowOf(Looper.getMainLooper()).idle();
        String event = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
        assertTrue(event, event.contains("MediaSDKCompressEvent") && event.contains("file:///clip-1.mp4"));

        call("openMediaSDK", "o1", "{\"jobId\":\"" + jobId + "\"}");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SSZMediaActivity.class.getName(), opened.getComponent().getClassName());

        String removed = call("removeMediaSDKObserver", "r1", "{\"jobId\":\"" + jobId + "\"}");
        assertTrue(removed, removed.contains("\"responseId\":\"r1\"") && removed.contains("\"code\":0"));
        job.mediaDidCompleteCompress(compressed("file:///clip-2.mp4"), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(page.getWebView()).getLastEvaluatedJavascript().contains("file:///clip-2.mp4"));
    }
}
