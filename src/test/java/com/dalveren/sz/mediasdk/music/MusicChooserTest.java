package com.dalveren.sz.mediasdk.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.mediautils.loader.MediaPicasso;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bgm.MusicHelper;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaMusicListResponseModel;
import com.dalveren.sz.mediasdk.config.SSZMediaMusicModel;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaMusicCategory;
import com.dalveren.sz.mediasdk.event.MusicPlayEvent;
import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.mediasdk.load.MusicLoader;
import com.dalveren.sz.mediasdk.util.BgmPlayerManager;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The music chooser as the take page opens it (the job's config, the current track, target 1): its
 * play button plays the track through the page's background-music player, its trim button
 * analyses the track's loudness, and its hot tab loads the covers that failed again when the
 * network comes back and asks for its pages by number and size.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicChooserTest {

    private static final String PLAYER_KEY = "SSZMusicChooseActivity";
    private SSZMediaGlobalConfig config;
    private final List<MusicPlayEvent> results = new ArrayList<>();
    private final List<ActivityController<SSZMusicChooseActivity>> opened = new ArrayList<>();
    private File track;

    @Before
    public void setUp() throws Exception {
        MediaSDKSupportLibrary.initWith(RuntimeEnvironment.getApplication());
        // The SDK's Picasso lives for the process; an earlier test's paused magic page left its photo tag
        // paused. Start with a new one, as a new process would.
        MediaPicasso.instance = null;
        SdkModules.Builder modules = new SdkModules.Builder();
        OkHttpClient client = new OkHttpClient();
        modules.networkModule = () -> client;
        SdkHelper.moduleRegistry = modules.build();
        // A chooser closed without a choice keeps its player; start as a new process would.
        BgmPlayerManager.Holder.INSTANCE.unregister(PLAYER_KEY);
        config = new SSZMediaGlobalConfig();
        config.getMusicConfig().setTabTypes(new int[] {0});
        config.setJobId(SSZMediaManager.getInstance().createMediaJob(config));
        track = new File(RuntimeEnvironment.getApplication().getCacheDir(), "song.mp3");
        try (FileOutputStream out = new FileOutputStream(track)) {
            out.write(new byte[] {1, 2, 3});
        }
    }

    @After
    public void tearDown() {
        for (ActivityController<SSZMusicChooseActivity> chooser : opened) {
            chooser.pause().stop().destroy();
        }
        BgmPlayerManager.Holder.INSTANCE.unregister(PLAYER_KEY);
        SdkHelper.moduleRegistry = null;
    }

    private SSZMusicChooseActivity open(MusicInfo current) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SSZMusicChooseActivity.class)
                .putExtra("globalConfig", config).putExtra("musicInfo", (android.os.Parcelable) current).putExtra("target", 1);
        ActivityController<SSZMusicChooseActivity> chooser = Robolectric.buildActivity(SSZMusicChooseActivity.class, intent).setup();
        opened.add(chooser);
        shadowOf(Looper.getMainLooper()).idle();
        return chooser.get();
    }

    private MusicInfo currentTrack() {
        MusicInfo music = new MusicInfo();
        music.musicId = "chooser-song";
        music.title = "Song";
        music.musicPath = track.getPath();
        music.duration = 30;
        return music;
    }

    @Subscribe
    public void onResult(MusicPlayEvent event) {
        results.add(event);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    @Test
    public void thePlayButtonPlaysTheCurrentTrackAndPausesIt() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getPath()), new ShadowMediaPlayer.MediaInfo(30_000, 0));
        SSZMusicChooseActivity chooser = open(currentTrack());
        assertNotNull(chooser.bgmPlayer);

        chooser.contentLayout.performClick();
        shadowOf(chooser.bgmPlayer.audioPlayer.handler.getLooper()).idle();
        assertTrue(chooser.bgmPlayer.isPlaying());
        assertEquals(track.getPath(), chooser.bgmPlayer.playUrl);
        assertEquals(true, chooser.playButton.getTag());

        // The second tap pauses; the player tells the screen, which shows its paused icon.
        chooser.contentLayout.performClick();
        assertFalse(chooser.bgmPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, chooser.playButton.getTag());
        assertFalse(chooser.selectedMusic.hasPlay);
    }

    /** On a fresh chooser the trim panel is closed, so back closes the chooser. */
    @Test
    public void backClosesAFreshChooser() {
        SSZMusicChooseActivity chooser = open(null);
        assertTrue(chooser.backButton.isShown());
        assertTrue(chooser.backButton.isClickable());
        chooser.backButton.performClick();
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void aLocalSongIsAnalysedAndChosenAndTheChooserHandsItBack() throws Exception {
        config.getMusicConfig().setTabTypes(new int[] {1});
        Robolectric.buildContentProvider(TakeMusicPanelTest.Songs.class).create(MediaStore.AUTHORITY);
        SSZMusicChooseActivity chooser = open(null);
        SSZLocalMusicFragment local = (SSZLocalMusicFragment) chooser.fragments.get(0);
        waitFor(() -> !local.adapter.musicList.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        MusicInfo song = local.adapter.musicList.get(0);

        EventBus.getDefault().register(this);
        try {
            ((MusicListAdapter.MusicViewHolder) local.recyclerView.findViewHolderForAdapterPosition(0)).useButton.performClick();
            waitFor(chooser::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(chooser.isFinishing());
        assertEquals(6, song.state);
        assertTrue(results.stream().anyMatch(result -> result.enabled && result.musicInfo == song));
        // The song's file is gone from the device, so its analysis failed and no loudness is kept.
        assertFalse(MusicHelper.loudnessCache.containsKey(song.musicId));
        assertNull(BgmPlayerManager.Holder.INSTANCE.playerMap.get(PLAYER_KEY));
    }

    /** Scrolled to its end, the hot tab asks the music library for its second page of 20. */
    @Test
    public void theHotTabsSecondPageAsksPageTwoOfTwenty() {
        List<SSZMediaMusicModel> songs = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            SSZMediaMusicModel song = new SSZMediaMusicModel();
            song.setMusicId("hot-" + i);
            songs.add(song);
        }
        SSZMediaMusicListResponseModel page = new SSZMediaMusicListResponseModel();
        page.setMusicList(songs);
        page.setHasMore(true);
        List<String> asked = new ArrayList<>();
        SSZMediaManager.getInstance().getJob(config.getJobId()).setMusicLibProvider(new MusicLoader() {
            @Override
            public void loadCategories(LoadCallback<List<SSZMediaMusicCategory>> callback) {
            }

            @Override
            public void loadMusicList(String categoryId, int type, int pageNo, LoadCallback<SSZMediaMusicListResponseModel> callback) {
            }

            @Override
            public void getMusicList(String kw, int pageNo, int pageSize, LoadCallback<SSZMediaMusicListResponseModel> callback) {
                asked.add(kw + " " + pageNo + "/" + pageSize);
                callback.onSuccess(page);
            }
        });
        SSZRemoteMusicFragment hot = (SSZRemoteMusicFragment) open(null).fragments.get(0);
        shadowOf(Looper.getMainLooper()).idle();

        hot.recyclerView.scrollBy(0, 100_000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(hot.tabId + " 1/20", hot.tabId + " 2/20"), asked);
    }

    @Test
    public void theHotTabLoadsAFailedCoverAgainWhenTheNetworkComesBack() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(404));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        server.start();
        try {
            SSZMediaMusicModel song = new SSZMediaMusicModel();
            song.setMusicId("hot-1");
            song.setMusicName("Hot");
            song.setMusicCover(server.url("/cover.png").toString());
            SSZMediaMusicListResponseModel page = new SSZMediaMusicListResponseModel();
            page.setMusicList(Collections.singletonList(song));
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
            SSZMusicChooseActivity chooser = open(null);
            SSZRemoteMusicFragment hot = (SSZRemoteMusicFragment) chooser.fragments.get(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(1, hot.musicAdapter.musicList.size());
            assertEquals(1, hot.recyclerView.getAdapter().getItemCount());
            MusicInfo row = hot.musicAdapter.musicList.get(0);
            ImageView cover = ((MusicListAdapter.MusicViewHolder) hot.recyclerView.findViewHolderForAdapterPosition(0)).cover;
            Drawable placeholder = cover.getDrawable();
            assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
            // The failed cover gives way to the error picture.
            waitFor(() -> cover.getDrawable() != placeholder);
            assertFalse(row.loadCoverSuccessful);

            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
            waitFor(() -> row.loadCoverSuccessful);
            assertTrue(row.loadCoverSuccessful);
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void theHotTabLoadsTheCoversOfRowsDraggedIntoViewOnceItComesToRest() throws Exception {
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
            List<SSZMediaMusicModel> songs = new ArrayList<>();
            for (int i = 0; i < 20; i++) {
                SSZMediaMusicModel song = new SSZMediaMusicModel();
                song.setMusicId("hot-" + i);
                song.setMusicCover(server.url("/cover" + i + ".png").toString());
                songs.add(song);
            }
            SSZMediaMusicListResponseModel page = new SSZMediaMusicListResponseModel();
            page.setMusicList(songs);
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
            SSZRemoteMusicFragment hot = (SSZRemoteMusicFragment) open(null).fragments.get(0);
            shadowOf(Looper.getMainLooper()).idle();
            int lastShown = hot.layoutManager.findLastVisibleItemPosition();

            // The user drags the list up slowly and lets go.
            float x = hot.recyclerView.getWidth() / 2f;
            float y = hot.recyclerView.getHeight() * 0.9f;
            long t = SystemClock.uptimeMillis();
            hot.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int step = 1; step <= 10; step++) {
                hot.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 100, MotionEvent.ACTION_MOVE, x, y - step * 20f, 0));
            }
            hot.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - 200f, 0));
            shadowOf(Looper.getMainLooper()).idle();
            int row = hot.layoutManager.findLastVisibleItemPosition();
            assertTrue(row > lastShown);

            MusicInfo song = hot.musicAdapter.musicList.get(row);
            waitFor(() -> song.loadCoverSuccessful);
            assertTrue(song.loadCoverSuccessful);
        } finally {
            server.shutdown();
        }
    }
}
