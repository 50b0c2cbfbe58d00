package com.dalveren.luban.module.koom.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dalveren.android.spear.ModuleApiRegistry;
import com.dalveren.luban.api.koom.KoomModuleApi;
import com.dalveren.luban.module.koom.business.KoomModule;
import com.dalveren.luban.module.memoryleak.upload.UploadService;
import com.dalveren.luban.module.task.TaskProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The KOOM module's portal task, once built, retries the pending heap dump uploads on each connectivity change. */
@RunWith(RobolectricTestRunner.class)
public class KoomUploadTriggerTest {

    @Test
    public void connectivityChangeStartsTheRetryUpload() {
        Application app = RuntimeEnvironment.getApplication();
        KoomModule module = (KoomModule) ModuleApiRegistry.getInstance(KoomModuleApi.class);
        TaskProvider portal = null;
        for (TaskProvider provider : module.taskFactories()) {
            if ("KoomPortalListenerTask".equals(provider.getProperty().getName())) {
                portal = provider;
            }
        }
        assertNotNull(portal);
        portal.getTask();
        shadowOf(app).clearStartedServices();

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("no upload retry was started", started);
        assertEquals(UploadService.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra(UploadService.TASK_TYPE, -1));
    }
}
