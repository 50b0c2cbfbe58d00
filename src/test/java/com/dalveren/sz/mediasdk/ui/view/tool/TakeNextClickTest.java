package com.dalveren.sz.mediasdk.ui.view.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dalveren.sz.mediacamera.apis.internal.EncoderEventDispatcher;
import com.dalveren.sz.mediasdk.data.CameraData;
import com.dalveren.sz.mediasdk.data.CameraDataManager;
import com.dalveren.sz.mediasdk.ui.activity.MediaPageRule;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The camera's next click hands the take page the recorded time's check (ToolInfoClickListener). */
@RunWith(RobolectricTestRunner.class)
public class TakeNextClickTest {

    @Rule
    public final MediaPageRule mediaPage = new MediaPageRule();

    /** A segment as the page starts one (RecordCameraListener): its limits and the beauty used. */
    private static CameraData segment(SSZMediaTakeFragment take, String path) {
        CameraData data = new CameraData(path, 3000, 60000);
        data.setBeautyPct(take.getCurrentBeautyItems());
        return data;
    }

    @Test
    public void aTooShortRecordingIsToldAndALongEnoughOneGoesOn() {
        ActivityController<SSZMediaActivity> page = mediaPage.open();
        SSZMediaTakeFragment take = page.get().takeFragmentHost.takeFragment;
        CameraDataManager segments = take.cameraDataManager;
        segments.addData(segment(take, "/sdcard/rec/1.mp4"));
        EncoderEventDispatcher engine = take.cameraController.cameraEngine.encoderEventDispatcher;
        ToolInfoClickListener next = new ToolInfoClickListener(take.toolPanel.getCameraBtnHelper());

        // 2.5 s of the 3 s minimum: the page tells so and stays.
        engine.dispatchRecordProgress(2_500_000L);
        engine.dispatchRecordStopped("/sdcard/rec/1.mp4", 2500L);
        shadowOf(Looper.getMainLooper()).idle();
        next.onClick(null);
        assertEquals(View.VISIBLE, take.dialogHelper.toastLayout.getVisibility());
        assertTrue(segments.canJumpToPreview());

        // A second segment brings it past the minimum: the page goes on to the preview.
        segments.addData(segment(take, "/sdcard/rec/2.mp4"));
        engine.dispatchRecordProgress(1_000_000L);
        engine.dispatchRecordStopped("/sdcard/rec/2.mp4", 1000L);
        shadowOf(Looper.getMainLooper()).idle();
        next.onClick(null);
        assertFalse(segments.canJumpToPreview());

        mediaPage.leave(page);
    }
}
