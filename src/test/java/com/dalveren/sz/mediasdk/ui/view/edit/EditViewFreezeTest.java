package com.dalveren.sz.mediasdk.ui.view.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dalveren.sz.mediasdk.SSZMediaCallBack;
import com.dalveren.sz.mediasdk.SSZMediaComposeModel;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZMediaResult;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaEditActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditViewFreezeTest {

    @Test
    public void editingFreezesOnceTheJobTakesTheSavedResult() {
        SSZMediaGlobalConfig config = new SSZMediaGlobalConfig();
        config.setJobId(SSZMediaManager.getInstance().createMediaJob(config));
        List<SSZMediaResult> taken = new ArrayList<>();
        SSZMediaManager.getInstance().registerObserver(config.getJobId(), new SSZMediaCallBack() {
            @Override
            public void mediaDidCompleteCompress(String jobId, SSZMediaResultFile resultFile, int resultCode) {
            }

            @Override
            public void mediaDidReceiveUploadProcess(String jobId, String entityId, float percent) {
            }

            @Override
            public void mediaDidReceiveEvent(String jobId, String eventName, Object param) {
            }

            @Override
            public void mediaDidCompleteFromPage(String jobId, SSZMediaResult result) {
                taken.add(result);
            }

            @Override
            public void mediaDidCompleteUpload(String jobId, SSZMediaComposeModel result) {
            }

            @Override
            public boolean shouldInterceptMediaOperation(Context context, int operationType, String jobId, Object extraInfo) {
                return operationType == 2001;
            }
        });
        ArrayList<SSZLocalMedia> picked = new ArrayList<>();
        picked.add(new SSZLocalMedia(1L, "/sdcard/photo.jpg", "image/jpeg", 0L, 64, 64));
        Activity album = Robolectric.setupActivity(Activity.class);
        SSZMediaEditActivity.start(album, picked, config, null, null, "album");
        Intent editIntent = shadowOf(album).getNextStartedActivity();
        SSZMediaEditActivity edit = Robolectric.buildActivity(SSZMediaEditActivity.class, editIntent).create().start().resume().get();
        shadowOf(Looper.getMainLooper()).idle();
        MediaPickMediaEditView view = edit.mediaEditView;
        assertFalse(view.touchLocked);

        // The only page's saved file completes the round, and the job takes the result.
        MediaPickEditViewManager.onFileCompleted(view.pickController, 0, new SSZMediaResultFile());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, taken.size());
        assertTrue(view.touchLocked);
        assertFalse(view.isEnabled());
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0);
        assertTrue(view.onInterceptTouchEvent(down));
    }
}
