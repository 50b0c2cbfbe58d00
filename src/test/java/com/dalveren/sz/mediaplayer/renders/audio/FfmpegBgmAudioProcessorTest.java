package com.dalveren.sz.mediaplayer.renders.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaFormat;
import android.os.Looper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.audio.AudioProcessor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FfmpegBgmAudioProcessorTest {

    @Test
    public void samplesPassThroughUntouchedWhileNoMusicIsMixedIn() throws Exception {
        FfmpegBgmAudioProcessor processor = new FfmpegBgmAudioProcessor();
        AudioProcessor.AudioFormat format = new AudioProcessor.AudioFormat(44100, 2, C.ENCODING_PCM_16BIT);
        assertEquals(format, processor.configure(format));
        processor.flush();
        assertTrue(processor.isActive());

        // A config names no music file: the mixer is only released, and the tempo message is kept.
        processor.handler.obtainMessage(3, new BgmConfig()).sendToTarget();
        processor.handler.obtainMessage(2, 80, 0).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(processor.bgmSource);
        assertEquals(80, processor.tempo);

        byte[] samples = {1, 2, 3, 4, 5, 6, 7, 8};
        ByteBuffer input = ByteBuffer.allocateDirect(samples.length).order(ByteOrder.nativeOrder());
        input.put(samples).flip();
        processor.queueInput(input);

        assertEquals(0, input.remaining());
        ByteBuffer output = processor.getOutput();
        byte[] out = new byte[output.remaining()];
        output.get(out);
        assertArrayEquals(samples, out);
    }

    @Test
    public void aConfigNamingAMusicFileSetsTheMusicUpForMixing() throws Exception {
        // The device holds a music file with one AAC track, and an AAC decoder.
        String music = "/sdcard/Music/bgm.m4a";
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(music),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2), new byte[256]);
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_AAC,
                new ShadowMediaCodec.CodecConfig(256, 256, (in, out) -> out.put(in)));

        FfmpegBgmAudioProcessor processor = new FfmpegBgmAudioProcessor();
        processor.configure(new AudioProcessor.AudioFormat(44100, 2, C.ENCODING_PCM_16BIT));
        processor.flush();
        BgmConfig config = new BgmConfig();
        config.path = music;
        processor.handler.obtainMessage(3, config).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(processor.bgmSource instanceof MediaCodecBgmSource);
        assertEquals(music, processor.bgmSource.path);
        assertNotNull(processor.mixer);
    }
}
