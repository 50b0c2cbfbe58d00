package com.dalveren.sz.mediasdk.ui.view.edit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import com.dalveren.sz.mediasdk.SSZMediaCallBack;
import com.dalveren.sz.mediasdk.SSZMediaComposeModel;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZMediaResult;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.manager.CompressConfigManager;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.activity.MediaPageRule;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaEditActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The edit page's post button saves the picked picture, hands the page's result back and
 * compresses the picture to the job's longest side (MediaCompressTask), at the quality of the
 * compress table that the media page read from the SDK's assets, telling the job of the
 * compressed file and then that all compressions are done.
 */
@RunWith(RobolectricTestRunner.class)
public class EditCompressTest {

    @Rule
    public final MediaPageRule mediaPage = new MediaPageRule();

    /** The JPEG's first quantization table (DQT segment), which the encoder's quality sets. */
    private static byte[] quantTable(byte[] jpeg) {
        for (int i = 2; i + 4 < jpeg.length; i++) {
            if ((jpeg[i] & 0xff) == 0xff && (jpeg[i + 1] & 0xff) == 0xdb) {
                int length = ((jpeg[i + 2] & 0xff) << 8) | (jpeg[i + 3] & 0xff);
                return Arrays.copyOfRange(jpeg, i + 4, i + 2 + length);
            }
        }
        return new byte[0];
    }

    @Test
    public void postingSavesAndCompressesThePicturesForTheJob() throws Exception {
        // The media page reads the table once per process, when it first opens.
        CompressConfigManager.getInstance().compressParam = null;
        mediaPage.leave(mediaPage.open());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        SSZMediaGlobalConfig config = new SSZMediaGlobalConfig();
        config.getExportConfig().setPictureMaxLength(50);
        config.setJobId(SSZMediaManager.getInstance().createMediaJob(config));
        List<SSZMediaResultFile> compressed = new CopyOnWriteArrayList<>();
        List<Integer> codes = new CopyOnWriteArrayList<>();
        List<String> events = new CopyOnWriteArrayList<>();
        SSZMediaManager.getInstance().registerObserver(config.getJobId(), new SSZMediaCallBack() {
            @Override
            public void mediaDidCompleteCompress(String jobId, SSZMediaResultFile resultFile, int resultCode) {
                compressed.add(resultFile);
                codes.add(resultCode);
            }

            @Override
            public void mediaDidReceiveUploadProcess(String jobId, String entityId, float percent) {
            }

            @Override
            public void mediaDidReceiveEvent(String jobId, String eventName, Object param) {
                events.add(eventName);
            }

            @Override
            public void mediaDidCompleteFromPage(String jobId, SSZMediaResult result) {
            }

            @Override
            public void mediaDidCompleteUpload(String jobId, SSZMediaComposeModel result) {
            }
        });
        java.util.ArrayList<SSZLocalMedia> picked = new java.util.ArrayList<>();
        picked.add(new SSZLocalMedia(1L, picture.getPath(), "image/jpeg", 0L, 200, 100));
        Activity album = Robolectric.setupActivity(Activity.class);
        SSZMediaEditActivity.start(album, picked, config, null, null, "album");
        Intent editIntent = shadowOf(album).getNextStartedActivity();
        SSZMediaEditActivity edit = Robolectric.buildActivity(SSZMediaEditActivity.class, editIntent).create().start().resume().get();
        // Past the buttons' double-tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        edit.mediaEditView.bottomBar.postButton.performClick();
        long end = System.currentTimeMillis() + 10_000;
        while (!events.contains("event_compress_completed") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(events.toString(), events.contains("event_compress_completed"));
        assertEquals(1, compressed.size());
        assertEquals(Integer.valueOf(0), codes.get(0));
        File out = new File(Uri.parse(compressed.get(0).compressedUri).getPath());
        assertTrue(out.exists());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(out.getPath(), bounds);
        assertEquals(50, bounds.outWidth);
        // The job sets no quality: a picture this small takes the table's 90.
        ByteArrayOutputStream at90 = new ByteArrayOutputStream();
        Bitmap.createBitmap(50, 25, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, at90);
        assertArrayEquals(quantTable(at90.toByteArray()), quantTable(Files.readAllBytes(out.toPath())));
    }
}
