package com.dalveren.sz.mediasdk.voiceover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaEditActivity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.edit.menu.EditMenuItem;
import com.dalveren.sz.mediasdk.util.MediaPathUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** The voice-over page records a take from the microphone into the job's folder and keeps it as a clip. */
@RunWith(RobolectricTestRunner.class)
public class VoiceOverRecordTest {

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordStartAndStopKeepsTheTakeAsAClip() throws Exception {
        File clip = File.createTempFile("clip", ".mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[16]);
        }
        DataSource source = DataSource.toDataSource(clip.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        SSZMediaGlobalConfig config = new SSZMediaGlobalConfig();
        config.getEditConfig().setVideoMenus(new int[]{8});
        config.setJobId(SSZMediaManager.getInstance().createMediaJob(config));
        ArrayList<SSZLocalMedia> picked = new ArrayList<>();
        picked.add(new SSZLocalMedia(1L, clip.getPath(), "video/mp4", 12000L, 720, 1280));
        Activity album = Robolectric.setupActivity(Activity.class);
        SSZMediaEditActivity.start(album, picked, config, null, null, "album");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SSZMediaEditActivity edit = Robolectric.buildActivity(SSZMediaEditActivity.class,
                shadowOf(album).getNextStartedActivity()).create().start().resume().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (MediaPickEditBottomBarView.BottomBarMenuItem item : edit.mediaEditView.bottomBar.getMenuList()) {
            if (((EditMenuItem) item).getMenuType() == 8 && item.menuView.getVisibility() == View.VISIBLE) {
                item.menuView.performClick();
            }
        }
        Intent started = shadowOf(edit).getNextStartedActivity();

        // A loud square wave from the microphone.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i + 1 < size; i += 2) {
                    short sample = (i / 2) % 100 < 50 ? (short) 16000 : (short) -16000;
                    data[offset + i] = (byte) sample;
                    data[offset + i + 1] = (byte) (sample >> 8);
                }
                return size;
            }
        });
        SSZMediaVoiceOverActivity page = Robolectric.buildActivity(SSZMediaVoiceOverActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        View record = page.findViewById(R.id.record_btn);

        record.performClick();
        assertTrue(page.getMRecorder().isRecording());
        String path = page.getMRecorder().getRecordInfo().getPath();
        File take = new File(path);
        for (int i = 0; i < 400 && take.length() == 0; i++) {
            Thread.sleep(10);
        }
        record.performClick();
        for (int i = 0; i < 400 && page.getMRecorder().getRecordingState().get(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(page.getMRecorder().isRecording());
        assertEquals(1, page.getMViewModel().getVoiceOverList().size());
        SSZMediaVoiceoverData kept = page.getMViewModel().getVoiceOverList().get(0);
        assertEquals(path, kept.getPath());
        assertTrue(path.startsWith(MediaPathUtil.getJobDir(config.getJobId())));
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(take)) {
            assertEquals(2, in.read(head));
        }
        // ADTS frames (AAC) begin with the 0xFFF sync word.
        assertEquals((byte) 0xFF, head[0]);
        assertEquals(0xF0, head[1] & 0xF0);
    }
}
