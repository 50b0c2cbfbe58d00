package com.dalveren.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.AppStore;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.web.WebTabView;
import com.dalveren.app.ui.webview.WebPageView;
import com.dalveren.es.R;

import com.facebook.FacebookActivity;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's picker, file save and Facebook bridge modules, called by a page of the home web tab.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeModulesTest {

    private Activity activity;
    private WebPageView page;

    private void call(String message) {
        ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
        if (page == null) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            activity = Robolectric.buildActivity(HomeActivity_.class, main).setup().get();
            WebTabView tab = new WebTabView(activity, "web", "https://shop.example/page");
            tab.onShow();
            page = tab.findViewById(R.id.webPageView);
            shadowOf(activity).clearNextStartedActivities();
        }
        ((WebBridgeHost) shadowOf(page.getWebView()).getJavascriptInterface(WebBridgeHost.JS_NAME)).sendMsg(message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the page's answer (modules answer from a background thread through the UI thread). */
    private String answer(String callbackId) throws InterruptedException {
        String script = "";
        for (int i = 0; i < 100 && !script.contains("\"responseId\":\"" + callbackId + "\""); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            script = String.valueOf(shadowOf(page.getWebView()).getLastEvaluatedJavascript());
        }
        return script;
    }

    private static File picture(File dir) throws Exception {
        File file = new File(dir, "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void pickedPictureReachesPage() throws Exception {
        call("{\"handlerName\":\"pickImage\",\"callbackId\":\"p1\",\"data\":{}}");
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());

        Intent picked = new Intent().setData(Uri.fromFile(picture(activity.getFilesDir())));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked);

        String script = answer("p1");
        assertTrue(script, script.contains("\"error\":0") && script.contains(".jpg"));
    }

    @Test
    public void cameraPictureAnswersTheCallThatTookIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        call("{\"handlerName\":\"openICCamera\",\"callbackId\":\"c1\",\"data\":{}}");
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        List<Runnable> encodes = new ArrayList<>();
        BackgroundExecutor.setExecutor(encodes::add);
        try {
            shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, shot);
            // The page calls again before the first picture is encoded.
            call("{\"handlerName\":\"openICCamera\",\"callbackId\":\"c2\",\"data\":{}}");
        } finally {
            BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        }
        encodes.forEach(Runnable::run);

        String script = answer("c1");
        assertTrue(script, script.contains("\"responseId\":\"c1\"") && script.contains("data:image/jpeg;base64,"));
    }

    @Test
    public void savedFileLandsInDownloads() throws Exception {
        File file = picture(RuntimeEnvironment.getApplication().getCacheDir());
        call("{\"handlerName\":\"saveFile\",\"callbackId\":\"s1\",\"data\":{\"path\":\"" + Uri.fromFile(file) + "\"}}");

        String script = answer("s1");
        assertTrue(script, script.contains("\"error\":0"));
        File saved = new File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DOWNLOADS), "shot.jpg");
        assertEquals(file.length(), saved.length());
    }

    @Test
    public void storedFacebookTokenReachesPage() throws Exception {
        AppStore.getInstance().getFacebookPrefs().put("fb-token-1").apply();
        call("{\"handlerName\":\"getFacebookAccessToken\",\"callbackId\":\"t1\",\"data\":{}}");

        String script = answer("t1");
        assertTrue(script, script.contains("\"status\":1") && script.contains("fb-token-1"));
    }

    @Test
    public void facebookConnectCancelledAnswersPage() throws Exception {
        // The system starts the manifest's providers with the process; the Facebook SDK's starts it.
        RuntimeEnvironment.getApplication().getContentResolver().getType(
                Uri.parse("content://com.dalveren.es.FacebookInitProvider"));
        call("{\"handlerName\":\"connectFacebook\",\"callbackId\":\"f1\",\"data\":{}}");
        ShadowActivity.IntentForResult login = null;
        for (int i = 0; i < 100 && login == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            login = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);

        String script = answer("f1");
        assertTrue(script, script.contains("\"status\":0"));
    }
}
