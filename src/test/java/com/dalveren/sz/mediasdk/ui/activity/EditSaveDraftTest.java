package com.dalveren.sz.mediasdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EditSaveDraftTest {

    @Test
    public void leavingTheEditPageOffersADraftAndSaveStoresIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MediaSDKSupportLibrary.initWith(app);
        // The draft save switch is off unless the host turns it on.
        app.getSharedPreferences("media_sdk_feature_toggle", Context.MODE_PRIVATE).edit()
                .putBoolean("dc1cb85100b811b1af204e3fb2f1a3415aa8e9423e63abcc872c10e3dd19aa78", true).commit();
        File clip = new File(app.getFilesDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        Bitmap frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        frame.setPixel(0, 0, Color.RED);
        frame.setPixel(7, 7, Color.BLUE);
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(clip.getPath()), 0L, frame);
        SSZMediaGlobalConfig config = new SSZMediaGlobalConfig();
        config.getDraftBoxConfig().setEditExitSave(true);
        config.setJobId(SSZMediaManager.getInstance().createMediaJob(config));
        ArrayList<SSZLocalMedia> picked = new ArrayList<>();
        picked.add(new SSZLocalMedia(1L, clip.getPath(), "video/mp4", 12000L, 720, 1280));
        Activity album = Robolectric.setupActivity(Activity.class);
        SSZMediaEditActivity.start(album, picked, config, null, null, "album");
        Intent editIntent = shadowOf(album).getNextStartedActivity();
        SSZMediaEditActivity edit = Robolectric.buildActivity(SSZMediaEditActivity.class, editIntent).create().start().resume().get();

        edit.handleBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(edit.isFinishing());

        dialog.findViewById(R.id.tv_discard).performClick();
        assertTrue(edit.isSavingDraft);
        for (int i = 0; i < 200 && edit.isSavingDraft; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Saved to drafts", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void leavingWithUnsavedEditsAsksAndDiscardLeaves() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MediaSDKSupportLibrary.initWith(app);
        File clip = new File(app.getFilesDir(), "clip2.mp4");
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(clip.getPath()), 0L,
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        SSZMediaGlobalConfig config = new SSZMediaGlobalConfig();
        config.setJobId(SSZMediaManager.getInstance().createMediaJob(config));
        ArrayList<SSZLocalMedia> picked = new ArrayList<>();
        picked.add(new SSZLocalMedia(1L, clip.getPath(), "video/mp4", 12000L, 720, 1280));
        Activity album = Robolectric.setupActivity(Activity.class);
        SSZMediaEditActivity.start(album, picked, config, null, null, "album");
        Intent editIntent = shadowOf(album).getNextStartedActivity();
        SSZMediaEditActivity edit = Robolectric.buildActivity(SSZMediaEditActivity.class, editIntent).create().start().resume().get();
        edit.mediaEditView.getCurrentEntity().setMusicInfo(new MusicInfo());

        edit.handleBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(edit.isFinishing());

        edit.handleBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_discard).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(edit.isFinishing());
    }
}
