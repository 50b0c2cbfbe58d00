package com.dalveren.sz.mediaplayer.renders.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.audio.AudioProcessor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
