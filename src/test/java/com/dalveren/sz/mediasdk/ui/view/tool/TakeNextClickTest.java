package com.dalveren.sz.mediasdk.ui.view.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.sdk.dagger2.SdkModulesProvider;
import com.dalveren.sdk.SdkHelper;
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

/** The camera's next click hands the take page the recorded time's check (ToolInfoClickListener). */
@RunWith(RobolectricTestRunner.class)
public class TakeNextClickTest {

    private SdkModules previousRegistry;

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

    /** A segment as the page starts one (RecordCameraListener): its limits and the beauty used. */
    private static CameraData segment(SSZMediaTakeFragment take, String path) {
        CameraData data = new CameraData(path, 3000, 60000);
        data.setBeautyPct(take.getCurrentBeautyItems());
        return data;
    }

    @Test
    public void aTooShortRecordingIsToldAndALongEnoughOneGoesOn() {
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
        ActivityController<SSZMediaActivity> page = Robolectric.buildActivity(SSZMediaActivity.class, opened).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();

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

        ShadowActivity.PermissionsRequest asked = shadowOf(page.get()).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        page.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        page.pause();
    }
}
