package com.dalveren.sz.mediaplayer.renders.audio;

import java.nio.ByteBuffer;

/** Takes a background music source's decoded PCM into the mix (the mixer's second input). */
public interface BgmMixable {
    void mixBgm(ByteBuffer pcm, int offset, int size);
}
