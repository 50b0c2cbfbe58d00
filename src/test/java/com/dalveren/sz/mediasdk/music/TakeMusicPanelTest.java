package com.dalveren.sz.mediasdk.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.ui.activity.MediaPageRule;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * A camera with the music tool opens with the take page's music panel, whose edge messages
 * (1003) reach the other panels through the tool wrapper as the page switches modes; its tap
 * opens the music chooser once no other panel is open.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeMusicPanelTest {

    @Rule
    public final MediaPageRule mediaPage = new MediaPageRule();

    /** Tool type 3 (music) in both camera modes. */
    private static SSZMediaCameraConfig musicCamera() {
        SSZMediaCameraConfig camera = new SSZMediaCameraConfig();
        camera.setToolArrays(new int[] {3});
        camera.setToolsSupportModes(new int[] {3});
        return camera;
    }

    /** The media store with one song. */
    public static class Songs extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.MediaColumns._ID: row[i] = 7; break;
                    case MediaStore.MediaColumns.DATA: row[i] = "/sdcard/Music/song.mp3"; break;
                    case MediaStore.MediaColumns.MIME_TYPE: row[i] = "audio/mpeg"; break;
                    case "duration": row[i] = 215999; break;
                    case "bucket_id": row[i] = "music"; break;
                    case "bucket_display_name": row[i] = "Music"; break;
                    default: row[i] = 0;
                }
            }
            cursor.addRow(row);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The music chooser the page started since the last look (the camera asks for its permissions too). */
    private static Intent chooserStartedFrom(SSZMediaActivity page) {
        Intent chooser = null;
        for (Intent started; (started = shadowOf(page).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && SSZMusicChooseActivity.class.getName().equals(started.getComponent().getClassName())) {
                chooser = started;
            }
        }
        return chooser;
    }

    @Test
    public void aCameraWithTheMusicToolOpens() {
        ActivityController<SSZMediaActivity> page = mediaPage.open(musicCamera());
        SSZMediaTakeFragment take = page.get().takeFragmentHost.takeFragment;

        assertFalse(page.get().isFinishing());
        assertNotNull(take.toolPanel.getMusicPanelHelper());
        take.toolPanel.getMusicPanelHelper().onCollapse();
        mediaPage.leave(page);
    }

    @Test
    public void theMusicPanelOpensTheChooserWithItsHotAndLocalTabs() throws Exception {
        ActivityController<SSZMediaActivity> page = mediaPage.open(musicCamera());
        SSZMediaTakeFragment take = page.get().takeFragmentHost.takeFragment;
        take.globalConfig.getMusicConfig().setTabTypes(new int[] {0, 1});
        View musicPanel = take.toolPanel.getMusicPanelHelper().panelView;

        // The first tap closes the magic panel, open as the page opens; the second opens the chooser.
        musicPanel.performClick();
        assertEquals(null, chooserStartedFrom(page.get()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        musicPanel.performClick();
        Intent chooserIntent = chooserStartedFrom(page.get());
        assertNotNull(chooserIntent);
        assertEquals(1, chooserIntent.getIntExtra("target", 0));

        // The local tab lists the device's songs (one in the media store).
        Robolectric.buildContentProvider(Songs.class).create(MediaStore.AUTHORITY);
        SSZMusicChooseActivity chooser = Robolectric.buildActivity(SSZMusicChooseActivity.class, chooserIntent).setup().get();
        chooser.viewPager.setCurrentItem(1);
        assertTrue(chooser.fragments.get(0) instanceof SSZRemoteMusicFragment);
        SSZLocalMusicFragment local = (SSZLocalMusicFragment) chooser.fragments.get(1);
        for (int i = 0; i < 500 && local.adapter.musicList.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertFalse(chooser.isFinishing());
        assertEquals(1, local.adapter.musicList.size());
        assertEquals("song", local.adapter.musicList.get(0).title);
        assertTrue(local.adapter.musicList.get(0).isLocalMusic);
        mediaPage.leave(page);
    }
}
