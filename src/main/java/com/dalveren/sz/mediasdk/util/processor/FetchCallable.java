/*
 * Callback for a loaded same-music config, given to the job's music provider by
 * MagicMusicProcessor.
 */
package com.dalveren.sz.mediasdk.util.processor;

import com.dalveren.sz.mediasdk.config.SSZSameMusicConfig;
import com.dalveren.sz.mediasdk.load.LoadCallback;

public class FetchCallable implements LoadCallback<SSZSameMusicConfig> {

    public FetchCallable(MagicMusicProcessor magicMusicProcessor) {
    }
}
