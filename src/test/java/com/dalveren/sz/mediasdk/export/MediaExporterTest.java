package com.dalveren.sz.mediasdk.export;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.sz.videoengine.config.VideoConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaExporterTest {

    /** A muted export hands the exporter its video and no audio track. */
    @Test
    public void anExportWithoutAudioKeepsItsVideoAndLeavesAudioOut() {
        MediaExporter.ExportBuilder builder = new MediaExporter.ExportBuilder();
        builder.setOutputWidth(720).setOutputHeight(1280);
        builder.outputPath = "out.mp4";
        ExportMediaConfig video = new ExportMediaConfig();
        video.mediaType = 3;
        video.path = "clip.mp4";
        video.startTimeMillis = 0;
        video.endTimeMillis = 5000;
        video.clipStartTimeMillis = 0;
        video.clipEndTimeMillis = 5000;
        builder.addConfig(video);

        VideoConfig config = builder.build().director.context.config;

        assertTrue(config.enableVideo);
        assertFalse(config.enableAudio);
    }
}
