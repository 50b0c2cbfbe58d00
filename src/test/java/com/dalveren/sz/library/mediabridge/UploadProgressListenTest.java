package com.dalveren.sz.library.mediabridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * A web page hears of its media job's progress (here, a file compressed) between its calls to the
 * media bridges "mediaStartListeningForUploadProgress" and "mediaStopListeningForUploadProgress",
 * and not after.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadProgressListenTest {

    @Test
    public void thePageHearsOfItsJobOnlyWhileListening() throws Exception {
        ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        HomeActivity_ activity = Robolectric.buildActivity(HomeActivity_.class, main).setup().get();
        WebTabView tab = new WebTabView(activity, "web", "https://shop.example/page");
        tab.onShow();
        WebPageView page = tab.findViewById(R.id.webPageView);
        WebBridgeHost host = (WebBridgeHost) shadowOf(page.getWebView()).getJavascriptInterface(WebBridgeHost.JS_NAME);
        try {
            listenToAPick(host, page);
        } finally {
            // The pick opened the media page, which this test doesn't show: its pause would let
            // the next page open.
            ViewState.canOpenPage = true;
        }
    }

    private static void listenToAPick(WebBridgeHost host, WebPageView page) throws Exception {
        Set<String> before = new HashSet<>(SSZMediaManager.getInstance().jobMap.keySet());
        send(host, "mediaSelect", "{\"source\":1,\"mediaType\":2,\"bizIdForMediaSDK\":\"103\",\"videoMiniDuration\":1,"
                + "\"videoMaxDuration\":60,\"videoMaxSize\":30,\"maxSelectCount\":2}");
        Set<String> jobs = new HashSet<>(SSZMediaManager.getInstance().jobMap.keySet());
        jobs.removeAll(before);
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobs.iterator().next());

        send(host, "mediaStartListeningForUploadProgress", "{}");
        job.mediaDidCompleteCompress(compressed(0), 0);
        shadowOf(Looper.getMainLooper()).idle();
        String heard = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
        assertTrue(heard, heard.contains("mediaDidCompleteCompress"));

        send(host, "mediaStopListeningForUploadProgress", "{}");
        job.mediaDidCompleteCompress(compressed(1), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(heard, shadowOf(page.getWebView()).getLastEvaluatedJavascript());
    }

    private static void send(WebBridgeHost host, String handler, String data) {
        host.sendMsg("{\"handlerName\":\"" + handler + "\",\"callbackId\":\"" + handler + "\",\"data\":" + data + "}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SSZMediaResultFile compressed(int index) throws Exception {
        SSZMediaResultFile file = new SSZMediaResultFile();
        file.sourceIndex = index;
        file.isVideo = true;
        file.compressedUri = Uri.fromFile(File.createTempFile("clip", ".mp4")).toString();
        return file;
    }
}
