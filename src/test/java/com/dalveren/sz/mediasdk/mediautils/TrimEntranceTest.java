package com.dalveren.sz.mediasdk.mediautils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.sz.mediasdk.data.SSZTrimEntranceBean;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTrimmerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrimEntranceTest {

    @Test
    public void trimEntranceOpensTheTrimmerThePackageDeclares() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SSZTrimEntranceBean bean = new SSZTrimEntranceBean();
        bean.localMedia = new SSZLocalMedia(1L, "/sdcard/clip.mp4", "video/mp4", 12000L, 720, 1280);
        bean.jobId = "job1";

        MediaViewUtils.startTrimActivity(activity, bean);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SSZMediaTrimmerActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(activity.getPackageManager().resolveActivity(started, 0));
    }
}
