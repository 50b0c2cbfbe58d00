package com.dalveren.sz.mediasdk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import com.dalveren.sz.mediasdk.ui.activity.MediaPageRule;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.activity.preview.SSZNewMediaPreviewActivity;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickGalleryAdapter;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickGalleryView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** A tap on an album picture opens the full-screen preview; what is checked there comes back to the album. */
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
}
