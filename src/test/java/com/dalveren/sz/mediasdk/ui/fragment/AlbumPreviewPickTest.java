package com.dalveren.sz.mediasdk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.dalveren.sz.mediasdk.ui.activity.MediaPageRule;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.activity.preview.SSZNewMediaPreviewActivity;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickGalleryAdapter;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickGalleryView;
import com.dalveren.sz.mediasdk.ui.view.preview.MediaPreviewFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/**
 * A tap on an album picture opens the full-screen preview; what is checked there comes back to the
 * album. A previewed video's page holds the shared player while it is shown, and lets it go when
 * the preview closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumPreviewPickTest {

    @Rule
    public final MediaPageRule mediaPage = new MediaPageRule();

    @After
    public void tearDown() {
        SSZNewMediaPreviewActivity.allMedia.clear();
        SSZNewMediaPreviewActivity.selectedMedia.clear();
    }

    @Test
    public void aPictureCheckedInThePreviewIsPickedInTheAlbum() throws Exception {
        Robolectric.buildContentProvider(AlbumMediaStoreTest.MediaFiles.class).create(MediaStore.AUTHORITY);
        File photo = File.createTempFile("album", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        AlbumMediaStoreTest.insertImage(RuntimeEnvironment.getApplication().getContentResolver(), photo.getPath(), "Camera", 100);
        ActivityController<SSZMediaActivity> controller = mediaPage.open();
        AlbumMediaStoreTest.finishLoads();
        SSZNewMediaFragment albumPage = controller.get().newMediaFragment;
        MediaPickGalleryView grid = albumPage.albumFragment.galleryView;
        grid.recyclerView.measure(1080, 1920);
        grid.recyclerView.layout(0, 0, 1080, 1920);
        ((MediaPickGalleryAdapter.MediaViewHolder) grid.recyclerView.getChildViewHolder(grid.recyclerView.getChildAt(0)))
                .previewArea.performClick();
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SSZNewMediaPreviewActivity.class.getName(), opened.getComponent().getClassName());

        SSZNewMediaPreviewActivity preview =
                Robolectric.buildActivity(SSZNewMediaPreviewActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(photo.getPath(), preview.currentMedia.getPath());
        preview.uncheckedIcon.performClick();
        preview.onBackPressed();
        shadowOf(controller.get()).receiveResult(opened, Activity.RESULT_CANCELED, shadowOf(preview).getResultIntent());
        assertEquals(1, albumPage.selectedMediaList.size());
        assertEquals(photo.getPath(), albumPage.selectedMediaList.get(0).getPath());
        mediaPage.leave(controller);
    }

    @Test
    public void aVideoPreviewedFromTheAlbumTakesThePlayerWhileShown() throws Exception {
        Robolectric.buildContentProvider(AlbumMediaStoreTest.MediaFiles.class).create(MediaStore.AUTHORITY);
        File clip = File.createTempFile("album", ".mp4", RuntimeEnvironment.getApplication().getCacheDir());
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, clip.getPath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        values.put(MediaStore.MediaColumns.WIDTH, 720);
        values.put(MediaStore.MediaColumns.HEIGHT, 1280);
        values.put(MediaStore.MediaColumns.SIZE, 4096);
        values.put("duration", 12000);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, 100);
        values.put("bucket_id", "camera");
        values.put("bucket_display_name", "Camera");
        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        ActivityController<SSZMediaActivity> controller = mediaPage.open();
        AlbumMediaStoreTest.finishLoads();
        MediaPickGalleryView grid = controller.get().newMediaFragment.albumFragment.galleryView;
        grid.recyclerView.measure(1080, 1920);
        grid.recyclerView.layout(0, 0, 1080, 1920);
        ((MediaPickGalleryAdapter.MediaViewHolder) grid.recyclerView.getChildViewHolder(grid.recyclerView.getChildAt(0)))
                .previewArea.performClick();
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();

        ActivityController<SSZNewMediaPreviewActivity> previewPage =
                Robolectric.buildActivity(SSZNewMediaPreviewActivity.class, opened).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MediaPreviewFragment page = previewPage.get().pagerAdapter.getFragmentAt(0);
        assertNotNull("the preview shows no video page", page.videoPlayer);
        // The resumed page's player holds the shared player, shown in the page, with the clip as its source.
        assertTrue(page.videoPlayer.playerHandle.isListener(page.videoPlayer));
        assertSame(page.getView(), page.videoPlayer.playerHandle.player.getParent());
        assertEquals(clip.getPath(), page.videoPlayer.playerHandle.player.getDataSource());
        // Closing the preview takes the shared player out of the closed page.
        View shared = page.videoPlayer.playerHandle.player;
        previewPage.pause().stop().destroy();
        assertNull(shared.getParent());
        mediaPage.leave(controller);
    }
}
