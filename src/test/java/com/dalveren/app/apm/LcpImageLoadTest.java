package com.dalveren.app.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.ImageLoaderHolder;
import com.dalveren.luban.module.lcp.business.LcpTask;
import com.dalveren.luban.module.manager.TaskManager;
import com.dalveren.luban.toggle.ToggleConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start's Glide task hands the app's image loads to the APM's monitors: a load into a view
 * through the app's image loader counts as a started image in the largest-paint (LCP) task.
 */
@RunWith(RobolectricTestRunner.class)
public class LcpImageLoadTest {

    @After
    public void monitorsOff() {
        ToggleConfig.apmOn = false;
        ToggleConfig.lcpOn = false;
    }

    @Test
    public void aLoadIntoAViewCountsInTheLcpTask() throws Exception {
        ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "lcp.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap source = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
            source.eraseColor(Color.RED);
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The LCP task as the app's start builds it (on the main thread's idle passes, while the
        // monitor is off, so it runs nothing of its own), then the monitor switched on.
        Handler main = new Handler(Looper.getMainLooper());
        for (int i = 0; i < 50 && TaskManager.INSTANCE.getTask("LCP") == null; i++) {
            main.post(() -> { });
            shadowOf(Looper.getMainLooper()).idle();
        }
        LcpTask task = (LcpTask) TaskManager.INSTANCE.getTask("LCP");
        ToggleConfig.apmOn = true;
        ToggleConfig.lcpOn = true;

        String url = file.toURI().toString();
        ImageLoaderHolder.getImageLoader().getRequestManager(app).load(url).into(new ImageView(app));
        long end = System.currentTimeMillis() + 20000;
        while (!task.getIvStartSourceList().contains(url) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Loads that earlier screens left pending may count too; this one must be among them.
        assertTrue(task.getIvStartSourceList().contains(url));
        assertEquals(task.getIvStartSourceList().size(), task.getImageTotalCount());
    }
}
