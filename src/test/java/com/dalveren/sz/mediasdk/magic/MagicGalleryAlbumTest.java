package com.dalveren.sz.mediasdk.magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.ui.activity.album.SSZMediaAlbumSingleChoiceActivity;
import com.dalveren.sz.mediasdk.ui.fragment.MediaLibraryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MagicGalleryAlbumTest {

    @Test
    public void galleryMagicShowsTheStripWhoseAddButtonOpensTheSingleChoiceAlbum() {
        MediaSDKSupportLibrary.initWith(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        MagicEffectSelectView panel = new MagicEffectSelectView(activity, null);
        activity.setContentView(panel);
        SSZMediaMagicEffectEntity magic = new SSZMediaMagicEffectEntity();
        magic.setMagicMode(2);
        panel.applyMagic(magic, true);
        assertEquals(View.VISIBLE, panel.galleryWidget.getVisibility());

        panel.galleryWidget.addButton.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SSZMediaAlbumSingleChoiceActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("from_source", 0));

        SSZMediaAlbumSingleChoiceActivity album =
                Robolectric.buildActivity(SSZMediaAlbumSingleChoiceActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(album.fragment instanceof MediaLibraryFragment);
        assertEquals(3, album.fragment.fromSource);
    }
}
