package com.dalveren.sz.mediasdk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.magic.MagicEffectSelectView;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.activity.album.SSZMediaAlbumSingleChoiceActivity;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickGalleryAdapter;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickGalleryView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AlbumGalleryPickTest {

    @Test
    public void albumGridShowsLoadedMediaAndATapPicksItForTheStrip() throws Exception {
        MediaSDKSupportLibrary.initWith(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        MagicEffectSelectView panel = new MagicEffectSelectView(activity, null);
        activity.setContentView(panel);
        SSZMediaMagicEffectEntity magic = new SSZMediaMagicEffectEntity();
        magic.setMagicMode(2);
        panel.applyMagic(magic, true);
        panel.galleryWidget.addButton.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        SSZMediaAlbumSingleChoiceActivity album =
                Robolectric.buildActivity(SSZMediaAlbumSingleChoiceActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        File photo = File.createTempFile("pick", ".jpg", activity.getCacheDir());
        SSZLocalMedia media = new SSZLocalMedia(1, photo.getPath(), "image/jpeg", 0, 100, 100);
        MediaLibraryFragment library = (MediaLibraryFragment) album.fragment;
        library.onLoaded("All", Collections.singletonList(media));
        MediaPickGalleryView grid = library.mediaListFragment.galleryView;
        grid.recyclerView.measure(1080, 1920);
        grid.recyclerView.layout(0, 0, 1080, 1920);
        assertEquals(1, grid.recyclerView.getChildCount());

        MediaPickGalleryAdapter.MediaViewHolder cell = (MediaPickGalleryAdapter.MediaViewHolder)
                grid.recyclerView.getChildViewHolder(grid.recyclerView.getChildAt(0));
        cell.previewArea.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(album.isFinishing());
        assertEquals(photo.getPath(), panel.galleryWidget.adapter.selectedPath);
    }
}
