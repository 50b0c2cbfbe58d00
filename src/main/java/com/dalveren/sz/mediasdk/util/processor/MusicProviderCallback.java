/*
 * Callback for a loaded same-music config, created with the SameMusicProcessor that requested it.
 */
package com.dalveren.sz.mediasdk.util.processor;

import com.dalveren.sz.mediasdk.config.SSZSameMusicConfig;
import com.dalveren.sz.mediasdk.load.LoadCallback;

public class MusicProviderCallback implements LoadCallback<SSZSameMusicConfig> {

    public MusicProviderCallback(SameMusicProcessor sameMusicProcessor) {
    }
}
