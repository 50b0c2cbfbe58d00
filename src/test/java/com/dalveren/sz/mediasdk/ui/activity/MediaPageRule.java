package com.dalveren.sz.mediasdk.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.sdk.dagger2.SdkModulesProvider;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ViewState;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * Opens the media SDK's page as a host does (a job for camera and album, opened from an activity),
 * and leaves it so that the next page may open. Opening goes through the host's SDK modules
 * (network, navigator), which the application sets at its start; an earlier test may have cleared
 * them, so they are set for the test and restored after it.
 */
public class MediaPageRule extends ExternalResource {

    private SdkModules previousRegistry;

    @Override
    protected void before() {
        previousRegistry = SdkHelper.moduleRegistry;
        if (previousRegistry == null) {
            SdkHelper.moduleRegistry = new SdkModulesProvider(ShopeeApplication.get().component).get();
        }
        // An earlier test may have asked for a page that never opened, which leaves the gate shut.
        ViewState.canOpenPage = true;
    }

    @Override
    protected void after() {
        SdkHelper.moduleRegistry = previousRegistry;
    }

    /** Creates a job for camera and album (all media, up to 9) and opens its page from a host activity. */
    public ActivityController<SSZMediaActivity> open() {
        SSZMediaCameraConfig camera = new SSZMediaCameraConfig();
        camera.setCameraType(3);
        return open(camera);
    }

    /** The same with the given camera config. */
    public ActivityController<SSZMediaActivity> open(SSZMediaCameraConfig camera) {
        MediaSDKSupportLibrary.initWith(RuntimeEnvironment.getApplication());
        SSZMediaGlobalConfig.Builder builder = new SSZMediaGlobalConfig.Builder();
        builder.setCameraConfig(camera);
        SSZMediaAlbumConfig album = new SSZMediaAlbumConfig();
        album.setMediaType(3);
        album.setMaxCount(9);
        builder.setAlbumConfig(album);
        String jobId = SSZMediaManager.getInstance().createMediaJob(builder.build());
        Activity host = Robolectric.setupActivity(Activity.class);
        SSZMediaManager.getInstance().openMediaWithJobId(host, jobId);
        Intent opened = shadowOf(host).getNextStartedActivity();
        ActivityController<SSZMediaActivity> controller = Robolectric.buildActivity(SSZMediaActivity.class, opened).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Answers the camera's permission request (denied), which frees the SDK's request slot for
     * later requests, and leaves the page, which lets the next media page open
     * (ViewState.canOpenPage).
     */
    public void leave(ActivityController<SSZMediaActivity> controller) {
        SSZMediaActivity page = controller.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        controller.pause();
    }
}
