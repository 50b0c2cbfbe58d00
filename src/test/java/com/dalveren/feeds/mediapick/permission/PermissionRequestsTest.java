package com.dalveren.feeds.mediapick.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestsTest {

    private final List<String> events = new ArrayList<>();

    @After
    public void clearQueue() {
        PermissionRequests.current = null;
        PermissionRequests.pending.clear();
    }

    private PermissionRequests.PermissionRequest request(Activity activity, String... permissions) {
        PermissionRequests.PermissionRequest request = new PermissionRequests.PermissionRequest(activity);
        request.permissions = permissions;
        request.resultCallback = (granted, asked) -> events.add("granted " + Arrays.toString(asked));
        request.denyCallback = (asked, showSettings) -> events.add("denied " + Arrays.toString(asked));
        request.trackCallback = (tracked, permission, response) -> events.add("track " + permission + " " + response);
        return request;
    }

    private static PermissionFragment hostOf(Activity activity) {
        return (PermissionFragment) activity.getFragmentManager().findFragmentByTag("1b8b03b71811d2f5");
    }

    @Test
    public void storageIsGrantedAtOnceAndARefusalForGoodGoesThroughTheSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The default storage request needs no dialog from API 29 on.
        request(activity, PermissionRequests.DEFAULT_PERMISSIONS).request2();
        assertEquals(Arrays.asList("granted [" + Manifest.permission.WRITE_EXTERNAL_STORAGE + "]"), events);
        assertNull(PermissionRequests.current);
        assertNull(hostOf(activity));
        events.clear();

        PermissionRequests.PermissionRequest camera = request(activity, Manifest.permission.CAMERA);
        camera.showSettingsFallback = true;
        camera.request2();
        PermissionFragment host = hostOf(activity);
        assertNotNull(host);
        assertSame(camera, PermissionRequests.current);

        // Refused without a rationale before or after: the system will not ask again, so the app's
        // settings page opens and the answer waits for it.
        host.onRequestPermissionsResult(16056, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getData().toString());
        assertEquals(Arrays.asList("track " + Manifest.permission.CAMERA + " 1"), events);
        assertSame(camera, PermissionRequests.current);

        host.onActivityResult(16057, Activity.RESULT_CANCELED, null);
        assertEquals("denied [" + Manifest.permission.CAMERA + "]", events.get(1));
        assertNull(PermissionRequests.current);
    }

    @Test
    public void aRequestMadeMeanwhileWaitsAndAGrantInTheDialogIsTracked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionRequests.PermissionRequest camera = request(activity, Manifest.permission.CAMERA);
        camera.request2();
        PermissionRequests.PermissionRequest audio = request(activity, Manifest.permission.RECORD_AUDIO);
        audio.request2();
        assertSame(camera, PermissionRequests.current);
        assertEquals(Arrays.asList(audio), new ArrayList<>(PermissionRequests.pending));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        hostOf(activity).onRequestPermissionsResult(16056, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(Arrays.asList("granted [" + Manifest.permission.CAMERA + "]",
                "track " + Manifest.permission.CAMERA + " 2"), events);
        // The queued request runs next and asks the system in its turn.
        assertSame(audio, PermissionRequests.current);
        assertEquals(0, PermissionRequests.pending.size());
    }
}
