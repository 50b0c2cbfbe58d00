package com.dalveren.luban.module.koom.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.luban.module.manager.TaskManager;
import com.dalveren.luban.module.memoryleak.upload.UploadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start installs the APM library's modules (ApmInitTask's initLuBan) and the task
 * manager builds their tasks on the main thread's idle passes: among them the KOOM module's portal
 * task, which retries the pending heap dump uploads on each connectivity change.
 */
@RunWith(RobolectricTestRunner.class)
public class KoomUploadTriggerTest {

    @Test
    public void theStartBuildsThePortalTaskThatRetriesUploads() {
        Application app = RuntimeEnvironment.getApplication();
        Handler main = new Handler(Looper.getMainLooper());
        for (int i = 0; i < 50 && TaskManager.INSTANCE.getTask("KoomPortalListenerTask") == null; i++) {
            main.post(() -> { });
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(TaskManager.INSTANCE.getTask("KoomPortalListenerTask"));
        shadowOf(app).clearStartedServices();

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("no upload retry was started", started);
        assertEquals(UploadService.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra(UploadService.TASK_TYPE, -1));
    }
}
