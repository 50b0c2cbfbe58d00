package com.dalveren.feeds.mediapick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.SparseArray;

import com.dalveren.app.react.ReactApplication;
import com.dalveren.feeds.mediapick.rn.FeedMediaSelectModule;
import com.dalveren.feeds.mediapick.rn.MediaPickReactPackage;
import com.dalveren.feeds.mediapick.rn.MediaPlayerModule;
import com.dalveren.feeds.mediapick.util.FileUtils;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * The rating plug-in's React package serves the media picker's module: a pick opens a media job
 * whose compressed files answer the JS promise; an upload of a file that isn't there, or that gives
 * no cover frame, answers its error code.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPickHostTest {

    private static FeedMediaSelectModule selectModule() throws Exception {
        return selectModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
    }

    @SuppressWarnings("unchecked")
    private static FeedMediaSelectModule selectModule(ReactApplicationContext context) throws Exception {
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(ReactApplication.get().reactNativeHost)) {
            if (reactPackage instanceof MediaPickReactPackage) {
                for (NativeModule m : reactPackage.createNativeModules(context)) {
                    if (m instanceof FeedMediaSelectModule) {
                        return (FeedMediaSelectModule) m;
                    }
                }
            }
        }
        return null;
    }

    private static Promise promiseInto(CompletableFuture<Object> answer) {
        return (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
                new Class<?>[] {Promise.class}, (proxy, method, args) -> {
                    if (method.getName().equals("resolve")) {
                        answer.complete(args[0]);
                    }
                    return null;
                });
    }

    @Test
    public void pickAnswersTheCompressedFilesOfItsMediaJob() throws Exception {
        FeedMediaSelectModule module = selectModule();
        assertNotNull("the React host serves no media select module", module);
        Set<String> before = new HashSet<>(SSZMediaManager.getInstance().jobMap.keySet());

        CompletableFuture<Object> answer = new CompletableFuture<>();
        module.select(new JSONObject().put("type", "video").put("limit", 1).toString(), promiseInto(answer));
        shadowOf(Looper.getMainLooper()).idle();

        Set<String> jobs = new HashSet<>(SSZMediaManager.getInstance().jobMap.keySet());
        jobs.removeAll(before);
        assertEquals("the pick opened no media job", 1, jobs.size());
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobs.iterator().next());
        assertEquals(2, job.getGlobalConfig().getAlbumConfig().getMediaType());

        SSZMediaResultFile file = new SSZMediaResultFile();
        file.compressedUri = "file:///clip.mp4";
        file.videoCoverOriginalUri = "file:///clip.jpg";
        file.videoDuration = 4000;
        job.mediaDidCompleteCompress(file, 0);
        SparseArray<SSZMediaResultFile> chosen = new SparseArray<>();
        chosen.put(0, file);
        job.mediaDidReceiveEvent("event_compress_completed", chosen);

        JSONObject result = new JSONObject((String) answer.get(1, TimeUnit.SECONDS));
        assertEquals(0, result.getInt("error"));
        JSONObject picked = result.getJSONObject("data").getJSONArray("files").getJSONObject(0);
        assertEquals("file:///clip.mp4", picked.getString("uri"));
        assertEquals("file:///clip.jpg", picked.getString("cover"));
        assertEquals(4000, picked.getLong("duration"));
    }

    @Test
    public void uploadWithoutFileOrCoverAnswersItsErrorCode() throws Exception {
        FeedMediaSelectModule module = selectModule();

        CompletableFuture<Object> missing = new CompletableFuture<>();
        module.upload(new JSONObject().put("type", "video").put("provider", "tencent")
                .put("filePath", "file:///no/such/clip.mp4").toString(), promiseInto(missing));
        assertEquals(1013, new JSONObject((String) missing.get(1, TimeUnit.SECONDS)).getInt("error"));

        File notVideo = File.createTempFile("clip", ".mp4");
        CompletableFuture<Object> noCover = new CompletableFuture<>();
        module.upload(new JSONObject().put("type", "video").put("provider", "tencent")
                .put("filePath", notVideo.toURI().toString()).toString(), promiseInto(noCover));
        assertEquals(1, new JSONObject((String) noCover.get(1, TimeUnit.SECONDS)).getInt("error"));
    }

    @Test
    public void uploadAndPickWithUnreadableParamsAnswerAnError() throws Exception {
        FeedMediaSelectModule module = selectModule();

        CompletableFuture<Object> upload = new CompletableFuture<>();
        module.upload("not json", promiseInto(upload));
        assertEquals(1, new JSONObject((String) upload.get(1, TimeUnit.SECONDS)).getInt("error"));

        CompletableFuture<Object> pick = new CompletableFuture<>();
        module.select("not json", promiseInto(pick));
        assertEquals(1, new JSONObject((String) pick.get(1, TimeUnit.SECONDS)).getInt("error"));
    }

    /**
     * A save goes through the storage permission request (granted without asking from API 29 on)
     * and stores the picture in the pictures folder; a picture that can't be read answers 1.
     */
    @Test
    public void saveImageAsksForStorageAndStoresThePicture() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(activity);
        FeedMediaSelectModule module = selectModule(context);
        File picture = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        CompletableFuture<Object> saved = new CompletableFuture<>();
        module.saveImage(picture.toURI().toString(), promiseInto(saved));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, new JSONObject((String) saved.get(5, TimeUnit.SECONDS)).getInt("error"));
        assertEquals(1, FileUtils.getPictureDir(activity).listFiles((dir, name) -> name.endsWith(".jpg")).length);

        CompletableFuture<Object> missing = new CompletableFuture<>();
        module.saveImage("file:///no/such/picture.png", promiseInto(missing));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, new JSONObject((String) missing.get(5, TimeUnit.SECONDS)).getInt("error"));
    }

    /** The same package's player module takes the music audio focus for the page and gives it back. */
    @Test
    @SuppressWarnings("unchecked")
    public void playerModuleTakesAndGivesBackTheAudioFocus() throws Exception {
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        MediaPlayerModule player = null;
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(ReactApplication.get().reactNativeHost)) {
            if (reactPackage instanceof MediaPickReactPackage) {
                for (NativeModule m : reactPackage.createNativeModules(new ReactApplicationContext(RuntimeEnvironment.getApplication()))) {
                    if (m instanceof MediaPlayerModule) {
                        player = (MediaPlayerModule) m;
                    }
                }
            }
        }
        ShadowAudioManager audio = shadowOf((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE));

        player.focusGain(promiseInto(new CompletableFuture<>()));
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, audio.getLastAudioFocusRequest().durationHint);
        assertEquals(AudioManager.STREAM_MUSIC, audio.getLastAudioFocusRequest().streamType);
        player.focusLoss(promiseInto(new CompletableFuture<>()));
        assertEquals(audio.getLastAudioFocusRequest().listener, audio.getLastAbandonedAudioFocusListener());
    }
}
