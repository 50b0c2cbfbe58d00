package com.dalveren.sz.mediasdk.mediautils.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.dalveren.sz.mediasdk.camera.BitmapCallback;
import com.dalveren.sz.mediasdk.camera.CameraController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/** The take page's photo saver, as the camera snapshot hands it a picture. */
@RunWith(RobolectricTestRunner.class)
public class BitmapSaverTest {

    @Test
    public void aPhotoThatCannotBeWrittenIsReportedAsAFailedCapture() throws Exception {
        File notAFolder = File.createTempFile("taken", ".jpg");
        CameraController.SnapshotCallback taker = new CameraController.SnapshotCallback() { };

        new BitmapSaver(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), 4, 4,
                notAFolder.getPath() + "/", new BitmapCallback(null, taker)).call();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowLog.getLogsForTag("SSZMediaTakeFragment").stream()
                .anyMatch(log -> log.msg.contains("capture picture fail")));
    }
}
