package com.dalveren.sz.mediasdk.effects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZTransitionEffectModel;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediatemplate.SSZMediaTemplateRender;
import com.dalveren.sz.mediasdk.medianative.sdk.gif.SSZGifImageView;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.download.manager.SimpleDownloadManager;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaEditActivity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.edit.menu.EditMenuItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The effects page downloads each effect's preview through the SDK's simple download manager, and a
 * tapped effect is checked in the media cache: missing, it is downloaded into the cache and then
 * added; cached, it is added at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.dalveren.sz.mediasdk.mediatemplate", "com.dalveren.sz.mediasdk.medianative.sdk.gif"},
        shadows = {TransitionEffectDownloadTest.ShadowTemplateRender.class, TransitionEffectDownloadTest.ShadowGifView.class})
public class TransitionEffectDownloadTest {

    /** The template engine is a native library: its calls do nothing here. */
    @Implements(SSZMediaTemplateRender.class)
    public static class ShadowTemplateRender {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    /** The GIF player decodes natively: here it keeps the path it is given. */
    @Implements(SSZGifImageView.class)
    public static class ShadowGifView extends ShadowView {
        String path;

        @Implementation
        protected void setGifPath(String gifPath) {
            path = gifPath;
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final byte[] gif = "GIF89a-preview".getBytes();
    private byte[] zip;
    private int zipRequests;

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private SSZTransitionEffectsActivity openEffectsPage(String zipPath) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("data.json"));
            out.write("{}".getBytes("UTF-8"));
            out.closeEntry();
        }
        zip = bytes.toByteArray();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/cover.gif")) {
                    return new MockResponse().setBody(new Buffer().write(gif));
                }
                if (request.getPath().equals("/fade.zip")) {
                    zipRequests++;
                    return new MockResponse().setBody(new Buffer().write(zip));
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();

        MediaSDKSupportLibrary.initWith(RuntimeEnvironment.getApplication());
        SdkModules app = SdkHelper.moduleRegistry;
        SdkModules.Builder modules = new SdkModules.Builder();
        modules.applicationModule = app.applicationModule;
        modules.trackerModule = app.trackerModule;
        modules.dialogModule = app.dialogModule;
        modules.navigator = app.navigator;
        modules.featureToggle = app.featureToggle;
        OkHttpClient client = new OkHttpClient();
        modules.networkModule = () -> client;
        SdkHelper.moduleRegistry = modules.build();
        // The download clients and the loaded effect lists live for the process: start them anew.
        SimpleDownloadManager.instance = null;
        TransitionEffectMemoryCache.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        File clip = File.createTempFile("clip", ".mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[16]);
        }
        DataSource source = DataSource.toDataSource(clip.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        SSZMediaGlobalConfig config = new SSZMediaGlobalConfig();
        config.getEditConfig().setVideoMenus(new int[]{9});
        config.setJobId(SSZMediaManager.getInstance().createMediaJob(config));
        SSZTransitionEffectModel fade = new SSZTransitionEffectModel();
        fade.setEffectId("fade-" + System.nanoTime());
        fade.setEffectName("Fade");
        fade.setEffectCoverUrl(server.url("/cover.gif").toString());
        fade.setEffectZipUrl(server.url(zipPath).toString());
        fade.setEffectZipMD5(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip))));
        fade.setMaskColor("#80FF0000");
        SSZMediaManager.getInstance().getJob(config.getJobId()).setEffectsProvider((tabId, type, callback) -> {
            ArrayList<SSZTransitionEffectModel> list = new ArrayList<>();
            list.add(fade);
            callback.onSuccess(list);
        });

        ArrayList<SSZLocalMedia> picked = new ArrayList<>();
        picked.add(new SSZLocalMedia(1L, clip.getPath(), "video/mp4", 12000L, 720, 1280));
        Activity album = Robolectric.setupActivity(Activity.class);
        SSZMediaEditActivity.start(album, picked, config, null, null, "album");
        SSZMediaEditActivity edit = Robolectric.buildActivity(SSZMediaEditActivity.class,
                shadowOf(album).getNextStartedActivity()).create().start().resume().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (MediaPickEditBottomBarView.BottomBarMenuItem item : edit.mediaEditView.bottomBar.getMenuList()) {
            if (((EditMenuItem) item).getMenuType() == 9 && item.menuView.getVisibility() == View.VISIBLE) {
                item.menuView.performClick();
            }
        }
        Intent started = shadowOf(edit).getNextStartedActivity();
        SSZTransitionEffectsActivity page = Robolectric.buildActivity(SSZTransitionEffectsActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** Runs the main looper until the condition holds, while the download threads work. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aTappedEffectIsDownloadedIntoTheCacheThenTakenFromIt() throws Exception {
        SSZTransitionEffectsActivity page = openEffectsPage("/fade.zip");
        assertEquals(1, page.effectsView.adapter.getItemCount());
        TransitionEffectsAdapter.EffectViewHolder row = (TransitionEffectsAdapter.EffectViewHolder)
                page.effectsView.recyclerView.findViewHolderForAdapterPosition(0);

        // The preview lands where the row reads it on later binds, and the row shows it.
        ShadowGifView preview = Shadow.extract(row.gifView);
        await(() -> preview.path != null);
        String cached = SSZMediaCacheManager.getInstance().controller.getFilePath(103, server.url("/cover.gif").toString());
        assertEquals(cached, preview.path);
        assertArrayEquals(gif, Files.readAllBytes(new File(cached).toPath()));

        // Not in the cache: downloaded, unpacked into the effect's cache entry, then added.
        row.itemView.performClick();
        await(() -> page.effectList.size() == 1);
        SSZTransitionEffectEntity effect = page.effectList.get(0).getEffectEntity();
        assertEquals(4, effect.getState());
        assertTrue(new File(effect.getEffectPath(), "data.json").exists());
        assertEquals(1, zipRequests);

        // Cached now: the check keeps the entry and the effect is added without a download.
        row.itemView.performClick();
        await(() -> page.effectList.size() == 2);
        assertEquals(1, zipRequests);
    }

    @Test
    public void aFailedDownloadMarksTheEffectFailedAndAddsNothing() throws Exception {
        SSZTransitionEffectsActivity page = openEffectsPage("/missing.zip");
        SSZTransitionEffectEntity effect = page.effectsView.adapter.getItems().get(0);
        page.effectsView.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();

        await(() -> effect.getState() == -1);
        assertEquals(0, page.effectList.size());
    }
}
