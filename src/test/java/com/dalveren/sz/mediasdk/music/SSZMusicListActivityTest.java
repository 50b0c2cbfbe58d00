package com.dalveren.sz.mediasdk.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dalveren.es.R;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sz.audioplayer.AudioRenderer;
import com.dalveren.sz.mediasdk.MediaSDKProcessLifecycleObserver;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.mediautils.loader.MediaPicasso;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaMusicListResponseModel;
import com.dalveren.sz.mediasdk.config.SSZMediaMusicModel;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaMusicCategory;
import com.dalveren.sz.mediasdk.event.TextEvent;
import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.mediasdk.load.MusicLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class SSZMusicListActivityTest {

    private SSZMediaGlobalConfig config;
    private final List<String> pauses = new ArrayList<>();

    @Subscribe
    public void onText(TextEvent event) {
        pauses.add(event.text);
    }

    @Before
    public void setUp() {
        MediaSDKSupportLibrary.initWith(RuntimeEnvironment.getApplication());
        // The SDK's Picasso lives for the process; an earlier test's paused magic page left its photo tag
        // paused. Start with a new one, as a new process would.
        MediaPicasso.instance = null;
        SdkModules.Builder modules = new SdkModules.Builder();
        OkHttpClient client = new OkHttpClient();
        modules.networkModule = () -> client;
        SdkHelper.moduleRegistry = modules.build();
        config = new SSZMediaGlobalConfig();
        config.setJobId(SSZMediaManager.getInstance().createMediaJob(config));
    }

    @After
    public void clearRegistry() {
        SdkHelper.moduleRegistry = null;
    }

    private SSZMusicListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SSZMusicListActivity.class)
                .putExtra("globalConfig", config).putExtra("videoDuration", 15000L);
        ActivityController<SSZMusicListActivity> controller =
                Robolectric.buildActivity(SSZMusicListActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void aTrackTrimmedOnTheCutViewIsTheScreensResult() {
        SSZMediaMusicModel track = new SSZMediaMusicModel();
        track.setMusicId("m1");
        track.setMusicName("Song");
        SSZMediaMusicListResponseModel page = new SSZMediaMusicListResponseModel();
        page.setMusicList(Collections.singletonList(track));
        SSZMediaManager.getInstance().getJob(config.getJobId()).setMusicLibProvider(new MusicLoader() {
            @Override
            public void loadCategories(LoadCallback<List<SSZMediaMusicCategory>> callback) {
            }

            @Override
            public void loadMusicList(String categoryId, int type, int pageNo, LoadCallback<SSZMediaMusicListResponseModel> callback) {
            }

            @Override
            public void getMusicList(String kw, int pageNo, int pageSize, LoadCallback<SSZMediaMusicListResponseModel> callback) {
                callback.onSuccess(page);
            }
        });
        SSZMusicListActivity activity = open();
        SSZMusicListFragment list = activity.listFragment;
        assertEquals(1, list.adapter.musicList.size());
        assertEquals(2, list.currentPage);
        MusicInfo music = list.adapter.musicList.get(0);

        // The trim button slides the cut view up on the track; cancelling hides it again.
        list.onTrimmerClicked(music, 0);
        assertEquals(View.VISIBLE, activity.musicCutView.voiceCutView.getVisibility());
        assertSame(music, activity.musicCutView.getMusicInfo());
        activity.musicCutView.voiceCutView.findViewById(R.id.iv_cut_cancel).performClick();
        assertEquals(View.GONE, activity.musicCutView.voiceCutView.getVisibility());
        assertFalse(activity.isPlaying);

        // A confirmed cut of a track that isn't ready leaves the screen open; a ready one is the result.
        list.onTrimmerClicked(music, 0);
        View confirm = activity.musicCutView.voiceCutView.findViewById(R.id.iv_cut_confirm);
        confirm.performClick();
        assertFalse(activity.isFinishing());
        music.state = 6;
        confirm.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        MusicInfo result = (MusicInfo) shadowOf(activity).getResultIntent().getSerializableExtra("musicInfo");
        assertEquals("m1", result.musicId);
    }

    @Test
    public void aCoverThatFailedLoadsAgainWhenTheNetworkComesBackAndOfflineWarnsOnce() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().setResponseCode(404));
        server.start();
        try {
            SSZMediaMusicModel track = new SSZMediaMusicModel();
            track.setMusicId("m2");
            track.setMusicCover(server.url("/cover.png").toString());
            SSZMediaMusicListResponseModel page = new SSZMediaMusicListResponseModel();
            page.setMusicList(Collections.singletonList(track));
            SSZMediaManager.getInstance().getJob(config.getJobId()).setMusicLibProvider(new MusicLoader() {
                @Override
                public void loadCategories(LoadCallback<List<SSZMediaMusicCategory>> callback) {
                }

                @Override
                public void loadMusicList(String categoryId, int type, int pageNo, LoadCallback<SSZMediaMusicListResponseModel> callback) {
                }

                @Override
                public void getMusicList(String kw, int pageNo, int pageSize, LoadCallback<SSZMediaMusicListResponseModel> callback) {
                    callback.onSuccess(page);
                }
            });
            SSZMusicListFragment list = open().listFragment;
            ImageView cover = ((MusicListAdapter.MusicViewHolder) list.recyclerView.findViewHolderForAdapterPosition(0)).cover;
            Drawable placeholder = cover.getDrawable();
            assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
            // The failed cover gives way to the error picture.
            for (long end = System.currentTimeMillis() + 10_000; cover.getDrawable() == placeholder && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
            assertNotSame(placeholder, cover.getDrawable());

            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));

            ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
            shadowOf(connectivity).setActiveNetworkInfo(null);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, ShadowToast.shownToastCount());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void coversOfRowsDraggedIntoViewLoadOnceTheListComesToRest() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A slow network: covers are still on their way when the finger lifts.
                return new MockResponse().setBody(new Buffer().write(png.toByteArray())).setHeadersDelay(1, TimeUnit.SECONDS);
            }
        });
        server.start();
        try {
            List<SSZMediaMusicModel> tracks = new ArrayList<>();
            for (int i = 0; i < 20; i++) {
                SSZMediaMusicModel track = new SSZMediaMusicModel();
                track.setMusicId("m" + i);
                track.setMusicCover(server.url("/cover" + i + ".png").toString());
                tracks.add(track);
            }
            SSZMediaMusicListResponseModel page = new SSZMediaMusicListResponseModel();
            page.setMusicList(tracks);
            SSZMediaManager.getInstance().getJob(config.getJobId()).setMusicLibProvider(new MusicLoader() {
                @Override
                public void loadCategories(LoadCallback<List<SSZMediaMusicCategory>> callback) {
                }

                @Override
                public void loadMusicList(String categoryId, int type, int pageNo, LoadCallback<SSZMediaMusicListResponseModel> callback) {
                }

                @Override
                public void getMusicList(String kw, int pageNo, int pageSize, LoadCallback<SSZMediaMusicListResponseModel> callback) {
                    callback.onSuccess(page);
                }
            });
            SSZMusicListFragment list = open().listFragment;
            int lastShown = list.layoutManager.findLastVisibleItemPosition();

            // The user drags the list up slowly and lets go.
            float x = list.recyclerView.getWidth() / 2f;
            float y = list.recyclerView.getHeight() * 0.9f;
            long t = SystemClock.uptimeMillis();
            list.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int step = 1; step <= 10; step++) {
                list.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 100, MotionEvent.ACTION_MOVE, x, y - step * 20f, 0));
            }
            list.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - 200f, 0));
            shadowOf(Looper.getMainLooper()).idle();
            int row = list.layoutManager.findLastVisibleItemPosition();
            assertTrue(row > lastShown);

            MusicInfo music = list.adapter.musicList.get(row);
            for (long end = System.currentTimeMillis() + 10_000; !music.loadCoverSuccessful && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
            assertTrue(music.loadCoverSuccessful);
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void aFailedFirstPageShowsTheErrorViewAndItsRetryStartsOver() {
        // No music library on the job: the first page fails.
        SSZMusicListFragment list = open().listFragment;
        assertEquals(View.VISIBLE, list.errorView.getVisibility());

        list.currentPage = 3;
        list.errorView.retryView.performClick();
        assertEquals(1, list.currentPage);
        assertEquals(View.VISIBLE, list.loadingView.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.errorView.getVisibility());
    }

    @Test
    public void theAppGoingToTheBackgroundPausesTheTrackAndTheScreenSaysSo() {
        SSZMusicListActivity activity = open();
        activity.audioPlayer.audioPlayer.renderer = new AudioRenderer();
        EventBus.getDefault().register(this);
        try {
            MediaSDKProcessLifecycleObserver.Holder.INSTANCE.onStop(activity);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(Collections.singletonList("SSZMusicListActivity"), pauses);
    }
}
