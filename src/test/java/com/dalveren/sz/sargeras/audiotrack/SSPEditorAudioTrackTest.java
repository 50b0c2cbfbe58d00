package com.dalveren.sz.sargeras.audiotrack;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The editor engine sets the track up for its samples and writes them as bytes: float samples
 * (32 bits a channel) are played as well as 16-bit ones.
 */
@RunWith(RobolectricTestRunner.class)
public class SSPEditorAudioTrackTest {

    @Test
    public void floatSamplesAreWritten() {
        SSPEditorAudioTrack track = new SSPEditorAudioTrack();
        assertEquals(0, track.setup(44100, 2, 32));
        track.play();
        assertEquals(16, track.write(new byte[32], 8, 16));
        track.release();
    }
}
