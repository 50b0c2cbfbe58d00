package com.dalveren.pluginmediabridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.dalveren.sz.mediasdk.data.SSZMediaResult;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The media bridge plug-in's web bridges, as a page of the home screen calls them: a pick's files
 * get ids, a compressed one is stored and can be asked about, deleted and cleaned up; an upload of
 * a picked file still compressing is kept for later, one of an unknown id refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaBridgeWebTest {

    private WebPageView page;
    private WebBridgeHost host;

    private String call(String handler, String callbackId, String data) throws Exception {
        host.sendMsg("{\"handlerName\":\"" + handler + "\",\"callbackId\":\"" + callbackId + "\",\"data\":" + data + "}");
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"responseId\":\"" + callbackId + "\""));
        return script;
    }

    private static SSZMediaResultFile compressed(int index) throws Exception {
        SSZMediaResultFile file = new SSZMediaResultFile();
        file.sourceIndex = index;
        file.isVideo = true;
        file.compressedUri = Uri.fromFile(File.createTempFile("clip", ".mp4")).toString();
        file.videoDuration = 3000;
        return file;
    }

    @Test
    public void pickedMediaAreStoredAskedAboutAndDeletedByTheirIds() throws Exception {
        ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        HomeActivity_ activity = Robolectric.buildActivity(HomeActivity_.class, main).setup().get();
        WebTabView tab = new WebTabView(activity, "web", "https://shop.example/page");
        tab.onShow();
        page = tab.findViewById(R.id.webPageView);
        host = (WebBridgeHost) shadowOf(page.getWebView()).getJavascriptInterface(WebBridgeHost.JS_NAME);

        Set<String> before = new HashSet<>(SSZMediaManager.getInstance().jobMap.keySet());
        host.sendMsg("{\"handlerName\":\"mediaSelect\",\"callbackId\":\"s1\",\"data\":{\"source\":1,\"mediaType\":2,"
                + "\"bizIdForMediaSDK\":\"103\",\"videoMiniDuration\":1,\"videoMaxDuration\":60,\"videoMaxSize\":30,"
                + "\"maxSelectCount\":2}}");
        shadowOf(Looper.getMainLooper()).idle();
        Set<String> jobs = new HashSet<>(SSZMediaManager.getInstance().jobMap.keySet());
        jobs.removeAll(before);
        assertEquals("the pick opened no media job", 1, jobs.size());
        String jobId = jobs.iterator().next();
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);

        ArrayList<SSZMediaResultFile> files = new ArrayList<>();
        files.add(compressed(0));
        files.add(compressed(1));
        job.mediaDidCompleteFromPage(new SSZMediaResult(files));
        shadowOf(Looper.getMainLooper()).idle();
        String picked = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
        assertTrue(picked, picked.contains("\"responseId\":\"s1\"") && picked.contains(jobId + "_1"));

        String first = jobId + "_0";
        String second = jobId + "_1";
        assertTrue(call("mediaGetStatusWithId", "g1", "{\"id\":\"" + first + "\"}").contains("\"status\":1"));
        String upload = call("mediaStartUploadWithId", "u1", "{\"id\":\"" + second + "\",\"bizIdForUpload\":103,"
                + "\"tokenForUpload\":\"{\\\"services\\\":[{\\\"token\\\":\\\"t\\\"}]}\"}");
        assertTrue(upload, upload.contains("\"actionResult\":1"));

        SSZMediaResultFile file = compressed(0);
        job.mediaDidCompleteCompress(file, 0);
        assertTrue(call("mediaGetStatusWithId", "g2", "{\"id\":\"" + first + "\"}").contains("\"status\":2"));

        call("mediaDeleteWithIds", "d1", "{\"ids\":[\"" + first + "\"]}");
        assertFalse(new File(Uri.parse(file.compressedUri).getPath()).exists());
        String gone = call("mediaGetStatusWithId", "g3", "{\"id\":\"" + first + "\"}");
        assertTrue(gone, gone.contains("\"error\":1"));
        String unknown = call("mediaStartUploadWithId", "u2", "{\"id\":\"" + first + "\",\"bizIdForUpload\":103,"
                + "\"tokenForUpload\":\"{\\\"services\\\":[{\\\"token\\\":\\\"t\\\"}]}\"}");
        assertTrue(unknown, unknown.contains("\"actionResult\":2"));

        // The kept upload is dropped, so the second file is only stored once compressed, and a
        // clean-up of everything stored before now deletes it.
        call("mediaCancelUploadWithIds", "c1", "{\"ids\":[\"" + second + "\"]}");
        SSZMediaResultFile last = compressed(1);
        job.mediaDidCompleteCompress(last, 0);
        assertTrue(call("mediaGetStatusWithId", "g4", "{\"id\":\"" + second + "\"}").contains("\"status\":2"));
        call("mediaCleanUpWithTimestamp", "k1", "{\"timestamp\":" + (System.currentTimeMillis() + 1000) + "}");
        assertFalse(new File(Uri.parse(last.compressedUri).getPath()).exists());
    }
}
