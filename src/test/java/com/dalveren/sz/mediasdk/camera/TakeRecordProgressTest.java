package com.dalveren.sz.mediasdk.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.sdk.dagger2.SdkModulesProvider;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sz.mediacamera.apis.internal.EncoderEventDispatcher;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.CameraData;
import com.dalveren.sz.mediasdk.data.CameraDataManager;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The camera engine's recording events reach the take page through the controller's action handler. */
@RunWith(RobolectricTestRunner.class)
public class TakeRecordProgressTest {

    private SdkModules previousRegistry;

    /**
     * Opening a media page goes through the host's SDK modules (network, navigator), which the
     * application sets at its start; an earlier test may have cleared them.
     */
    @Before
    public void useTheHostModules() {
        previousRegistry = SdkHelper.moduleRegistry;
        if (previousRegistry == null) {
            SdkHelper.moduleRegistry = new SdkModulesProvider(ShopeeApplication.get().component).get();
        }
    }

    @After
    public void restoreTheRegistry() {
        SdkHelper.moduleRegistry = previousRegistry;
    }

    private static ActivityController<SSZMediaActivity> openMediaPage() {
        MediaSDKSupportLibrary.initWith(RuntimeEnvironment.getApplication());
        SSZMediaGlobalConfig.Builder builder = new SSZMediaGlobalConfig.Builder();
        SSZMediaCameraConfig camera = new SSZMediaCameraConfig();
        camera.setCameraType(3);
        builder.setCameraConfig(camera);
        SSZMediaAlbumConfig album = new SSZMediaAlbumConfig();
        album.setMediaType(3);
        builder.setAlbumConfig(album);
        String jobId = SSZMediaManager.getInstance().createMediaJob(builder.build());
        Activity host = Robolectric.setupActivity(Activity.class);
        SSZMediaManager.getInstance().openMediaWithJobId(host, jobId);
        Intent opened = shadowOf(host).getNextStartedActivity();
        ActivityController<SSZMediaActivity> controller = Robolectric.buildActivity(SSZMediaActivity.class, opened).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void progressSetsTheSegmentTheEndCompletesItAndTheMaximumStopsIt() {
        ActivityController<SSZMediaActivity> page = openMediaPage();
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

        // The camera's permission request is answered and the page left, so that the next media
        // page may open (as in MediaPageOpenTest).
        ShadowActivity.PermissionsRequest asked = shadowOf(page.get()).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        page.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        page.pause();
    }
}
