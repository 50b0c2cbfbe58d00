package com.dalveren.sz.mediasdk.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalveren.sz.mediacamera.apis.internal.EncoderEventDispatcher;
import com.dalveren.sz.mediasdk.data.CameraData;
import com.dalveren.sz.mediasdk.data.CameraDataManager;
import com.dalveren.sz.mediasdk.ui.activity.MediaPageRule;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment;
import com.dalveren.sz.mediasdk.ui.view.CameraButtonWrapper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The camera engine's recording events reach the take page through the controller's action handler. */
@RunWith(RobolectricTestRunner.class)
public class TakeRecordProgressTest {

    @Rule
    public final MediaPageRule mediaPage = new MediaPageRule();

    @Test
    public void progressSetsTheSegmentTheEndCompletesItAndTheMaximumStopsIt() {
        ActivityController<SSZMediaActivity> page = mediaPage.open();
        SSZMediaTakeFragment take = page.get().takeFragmentHost.takeFragment;
        CameraDataManager segments = take.cameraDataManager;
        segments.addData(new CameraData("/sdcard/rec/1.mp4", 3000, 60000));
        EncoderEventDispatcher engine = take.cameraController.cameraEngine.encoderEventDispatcher;

        engine.dispatchRecordProgress(2_500_000L);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2500L, segments.getCurrent().getDuration());
        assertEquals(2500, take.toolPanel.getCameraBtnHelper().progressView.getCurrentProgress());

        engine.dispatchRecordStopped("/sdcard/rec/1.mp4", 2600L);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(segments.getCurrent().isRecordCompleted());
        assertEquals(2600L, segments.getCurrent().getDuration());

        // A late tick leaves a completed segment as it is.
        engine.dispatchRecordProgress(3_000_000L);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2600L, segments.getCurrent().getDuration());

        // The next segment fills the maximum (60 s in all): the ring is full and the page shows the
        // finished recording.
        segments.addData(new CameraData("/sdcard/rec/2.mp4", 3000, 60000));
        assertFalse(take.toolPanel.getCurrentState() == 3);
        engine.dispatchRecordProgress(57_400_000L);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60000, take.toolPanel.getCameraBtnHelper().progressView.getCurrentProgress());
        assertEquals(3, take.toolPanel.getCurrentState());

        // The page is left, so that the next media page may open (as in MediaPageOpenTest).
        mediaPage.leave(page);
    }

    @Test
    public void leavingThePageEndsARunningSingleShotButKeepsAStoppedOne() {
        ActivityController<SSZMediaActivity> page = mediaPage.open();
        SSZMediaTakeFragment take = page.get().takeFragmentHost.takeFragment;
        CameraDataManager segments = take.cameraDataManager;
        CameraButtonWrapper.CameraActionListener button = take.toolPanel.getCameraBtnHelper().buttonWrapper.listener;

        // A long press records; the page goes to the background while it runs: the shot is dropped.
        button.onStartRecord(0);
        assertEquals(1, segments.getSize());
        page.pause();
        assertEquals(0, segments.getSize());

        // Back again, a shot is recorded and stopped; leaving now keeps it.
        page.resume();
        shadowOf(Looper.getMainLooper()).idle();
        button.onStartRecord(0);
        take.cameraController.cameraEngine.encoderEventDispatcher.dispatchRecordProgress(2_500_000L);
        shadowOf(Looper.getMainLooper()).idle();
        button.onStop();
        mediaPage.leave(page);
        assertEquals(1, segments.getSize());
    }
}
