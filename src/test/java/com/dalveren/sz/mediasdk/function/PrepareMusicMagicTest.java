package com.dalveren.sz.mediasdk.function;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.config.SSZSameMusicConfig;
import com.dalveren.sz.mediasdk.function.base.FunctionProgressListener;
import com.dalveren.sz.mediasdk.util.MagicPathUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The SDK's prepareMusic and prepareMagic, as a host (or the media page's processors) call them:
 * the resource is downloaded from its url into its folder in the media cache (a magic zip is
 * unpacked there), the listener hears success, and a second prepare finds it without a download.
 */
@RunWith(RobolectricTestRunner.class)
public class PrepareMusicMagicTest {

    private final MockWebServer server = new MockWebServer();
    private final String suffix = Long.toString(System.nanoTime());
    private final byte[] song = "ID3 song bytes".getBytes();
    private volatile byte[] served;

    @After
    public void tearDown() throws Exception {
        SdkHelper.moduleRegistry = null;
        server.shutdown();
    }

    private void start(byte[] zip) throws Exception {
        served = zip;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/song.mp3")) {
                    return new MockResponse().setBody(new Buffer().write(song));
                }
                if (request.getPath().equals("/magic.zip")) {
                    return new MockResponse().setBody(new Buffer().write(served));
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        MediaSDKSupportLibrary.initWith(RuntimeEnvironment.getApplication());
        OkHttpClient client = new OkHttpClient();
        SdkModules.Builder modules = new SdkModules.Builder();
        modules.networkModule = () -> client;
        SdkHelper.moduleRegistry = modules.build();
    }

    /** Runs one prepare call and waits for its listener's result (told on the main thread). */
    private static int await(Consumer<FunctionProgressListener> prepare) throws Exception {
        AtomicReference<Integer> result = new AtomicReference<>();
        prepare.accept(new FunctionProgressListener() {
            @Override
            public void onModelReady(int code) {
                result.set(code);
            }

            @Override
            public void onProgressUpdate(float progress) {
            }
        });
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result.get();
    }

    @Test
    public void preparedMusicIsKeptInTheMusicCacheAndFoundAgain() throws Exception {
        start(new byte[0]);
        SSZSameMusicConfig first = new SSZSameMusicConfig();
        first.setMusicId("song" + suffix);
        first.setMusicUrl(server.url("/song.mp3").toString());
        assertEquals(0, await(l -> SSZMediaManager.getInstance().prepareMusic(first, l)));
        SSZMediaManager.getInstance().cancelPrepareMusic(first);

        File music = new File(MagicPathUtils.getMusicPath("song" + suffix));
        assertArrayEquals(song, Files.readAllBytes(music.toPath()));
        assertTrue(music.getPath().contains(File.separator + "musics" + File.separator));

        SSZSameMusicConfig again = new SSZSameMusicConfig();
        again.setMusicId("song" + suffix);
        again.setMusicUrl(server.url("/song.mp3").toString());
        assertEquals(0, await(l -> SSZMediaManager.getInstance().prepareMusic(again, l)));
        SSZMediaManager.getInstance().cancelPrepareMusic(again);
        assertEquals(1, server.getRequestCount());
    }

    private static byte[] zipOf(String filter) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("Filter.xml"));
            zip.write(filter.getBytes("UTF-8"));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private SSZMediaMagicModel magic(byte[] zip) throws Exception {
        SSZMediaMagicModel model = new SSZMediaMagicModel();
        model.setMagicId("magic" + suffix);
        model.setMagicZipUrl(server.url("/magic.zip").toString());
        model.setMagicZipMD5(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip))));
        return model;
    }

    @Test
    public void preparedMagicIsUnpackedInTheMagicCacheAndFoundAgain() throws Exception {
        byte[] zip = zipOf("<filter/>");
        start(zip);
        SSZMediaMagicModel model = magic(zip);
        assertEquals(0, await(l -> SSZMediaManager.getInstance().prepareMagic(model, l)));
        SSZMediaManager.getInstance().cancelPrepareMagic(model);

        File folder = new File(MagicPathUtils.getMagicPath(model));
        assertTrue(new File(folder, "Filter.xml").exists());
        assertFalse(new File(folder, "magic.zip").exists());
        assertTrue(folder.getPath().contains(File.separator + "magics" + File.separator));

        assertEquals(0, await(l -> SSZMediaManager.getInstance().prepareMagic(model, l)));
        SSZMediaManager.getInstance().cancelPrepareMagic(model);
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void magicWhoseZipFailsItsMd5IsDownloadedAgainOnTheNextPrepare() throws Exception {
        byte[] zip = zipOf("<filter/>");
        start(zipOf("<broken/>"));
        SSZMediaMagicModel model = magic(zip);
        assertEquals(-3, (int) await(l -> SSZMediaManager.getInstance().prepareMagic(model, l)));
        SSZMediaManager.getInstance().cancelPrepareMagic(model);

        served = zip;
        assertEquals(0, (int) await(l -> SSZMediaManager.getInstance().prepareMagic(model, l)));
        SSZMediaManager.getInstance().cancelPrepareMagic(model);
        assertEquals(2, server.getRequestCount());
        assertTrue(new File(MagicPathUtils.getMagicPath(model), "Filter.xml").exists());
    }
}
