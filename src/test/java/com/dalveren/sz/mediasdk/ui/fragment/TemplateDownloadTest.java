package com.dalveren.sz.mediasdk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaTemplateModel;
import com.dalveren.sz.mediasdk.mediatemplate.SSZMediaTemplateRender;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTemplateAlbumActivity;
import com.dalveren.sz.mediasdk.util.MagicPathUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dalveren.sz.mediasdk.mediatemplate",
        shadows = TemplateDownloadTest.ShadowTemplateRender.class)
public class TemplateDownloadTest {

    /** The template engine is a native library: its calls do nothing here. */
    @Implements(SSZMediaTemplateRender.class)
    public static class ShadowTemplateRender {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    private HttpServer server;

    @After
    public void tearDown() {
        SdkHelper.moduleRegistry = null;
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void swipingShowsTheNextTemplate() {
        MediaSDKSupportLibrary.initWith(RuntimeEnvironment.getApplication());
        SdkModules.Builder modules = new SdkModules.Builder();
        OkHttpClient client = new OkHttpClient();
        modules.networkModule = () -> client;
        SdkHelper.moduleRegistry = modules.build();
        SSZMediaGlobalConfig config = new SSZMediaGlobalConfig();
        config.setJobId(SSZMediaManager.getInstance().createMediaJob(config));
        SSZMediaManager.getInstance().getJob(config.getJobId()).setTemplateProvider(callback -> {
            ArrayList<SSZMediaTemplateModel> list = new ArrayList<>();
            for (String name : new String[] {"Beach", "City"}) {
                SSZMediaTemplateModel model = new SSZMediaTemplateModel();
                model.setTemplateId(name);
                model.setTemplateName(name);
                list.add(model);
            }
            callback.onSuccess(list);
        });

        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        TemplatesFragment fragment = new TemplatesFragment();
        Bundle args = new Bundle();
        args.putParcelable("media_sdk_param", config);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, fragment.viewPager.getAdapter().getCount());

        fragment.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("City", fragment.titleView.getText().toString());
    }

    @Test
    public void tappingUseDownloadsTheTemplateIntoItsFolderAndOpensIt() throws Exception {
        MediaSDKSupportLibrary.initWith(RuntimeEnvironment.getApplication());
        SdkModules.Builder modules = new SdkModules.Builder();
        OkHttpClient client = new OkHttpClient();
        modules.networkModule = () -> client;
        SdkHelper.moduleRegistry = modules.build();

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("data.json"));
            zip.write("{}".getBytes("UTF-8"));
            zip.closeEntry();
        }
        byte[] zipBytes = bytes.toByteArray();
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/t1.zip", exchange -> {
            exchange.sendResponseHeaders(200, zipBytes.length);
            exchange.getResponseBody().write(zipBytes);
            exchange.close();
        });
        server.start();

        SSZMediaTemplateModel model = new SSZMediaTemplateModel();
        model.setTemplateId("t1");
        model.setTemplateName("Beach");
        model.setFileUrl("http://localhost:" + server.getAddress().getPort() + "/t1.zip");
        model.setFileMd5(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zipBytes))));
        SSZMediaGlobalConfig config = new SSZMediaGlobalConfig();
        config.setJobId(SSZMediaManager.getInstance().createMediaJob(config));
        SSZMediaManager.getInstance().getJob(config.getJobId()).setTemplateProvider(callback -> {
            ArrayList<SSZMediaTemplateModel> list = new ArrayList<>();
            list.add(model);
            callback.onSuccess(list);
        });

        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        TemplatesFragment fragment = new TemplatesFragment();
        Bundle args = new Bundle();
        args.putParcelable("media_sdk_param", config);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Beach", fragment.titleView.getText().toString());

        fragment.useButton.performClick();
        Intent opened = null;
        for (int i = 0; i < 200 && opened == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(activity).getNextStartedActivity();
        }
        assertTrue(new File(MagicPathUtils.getTemplateDir("t1"), "data.json").exists());
        assertEquals(SSZMediaTemplateAlbumActivity.class.getName(), opened.getComponent().getClassName());
    }
}
