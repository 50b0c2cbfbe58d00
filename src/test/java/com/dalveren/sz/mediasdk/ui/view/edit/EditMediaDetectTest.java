package com.dalveren.sz.mediasdk.ui.view.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.dalveren.sz.mediasdk.SSZMediaCallBack;
import com.dalveren.sz.mediasdk.SSZMediaComposeModel;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZMediaResult;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.function.detect.task.BaseDetectTask;
import com.dalveren.sz.mediasdk.function.detect.task.PictureDetectTask;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaEditActivity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditMediaDetectTest {

    @Test
    public void editPageChecksEachPickedPictureForAPersonWhenTheJobAsksForIt() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "person.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        SSZMediaGlobalConfig config = new SSZMediaGlobalConfig();
        config.getGeneralConfig().setItemDetectType(4);
        config.setJobId(SSZMediaManager.getInstance().createMediaJob(config));
        List<String> events = new ArrayList<>();
        SSZMediaManager.getInstance().registerObserver(config.getJobId(), new SSZMediaCallBack() {
            @Override
            public void mediaDidCompleteCompress(String jobId, SSZMediaResultFile resultFile, int resultCode) {
            }

            @Override
            public void mediaDidReceiveUploadProcess(String jobId, String entityId, float percent) {
            }

            @Override
            public void mediaDidReceiveEvent(String jobId, String eventName, Object param) {
                events.add(eventName);
            }

            @Override
            public void mediaDidCompleteFromPage(String jobId, SSZMediaResult result) {
            }

            @Override
            public void mediaDidCompleteUpload(String jobId, SSZMediaComposeModel result) {
            }
        });
        ArrayList<SSZLocalMedia> picked = new ArrayList<>();
        picked.add(new SSZLocalMedia(1L, picture.getPath(), "image/jpeg", 0L, 64, 64));
        picked.add(new SSZLocalMedia(2L, "/sdcard/clip.mp4", "video/mp4", 12000L, 720, 1280));
        Activity album = Robolectric.setupActivity(Activity.class);
        SSZMediaEditActivity.start(album, picked, config, null, null, "album");
        Intent editIntent = shadowOf(album).getNextStartedActivity();

        SSZMediaEditActivity edit = Robolectric.buildActivity(SSZMediaEditActivity.class, editIntent).create().start().resume().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(events.contains("event_edit_start_detect"));
        List<MediaEditBottomBarEntity> items = edit.mediaEditView.pickController.pagerAdapter.items;
        BaseDetectTask<?> task = items.get(0).getDetectTask();
        assertTrue(task instanceof PictureDetectTask);
        assertEquals(picture.getPath(), ((PictureDetectTask) task).getMediaResource().getPicPath());
        // Only pictures were asked for (bit 4): the video gets no check.
        assertNull(items.get(1).getDetectTask());
    }
}
