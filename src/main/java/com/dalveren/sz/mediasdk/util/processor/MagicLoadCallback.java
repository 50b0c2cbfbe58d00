/*
 * Callback for a loaded magic model, given to the job's magic provider by MagicMusicProcessor
 * together with its only-download-model flag.
 */
package com.dalveren.sz.mediasdk.util.processor;

import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.load.LoadCallback;

public class MagicLoadCallback implements LoadCallback<SSZMediaMagicModel> {

    public MagicLoadCallback(MagicMusicProcessor magicMusicProcessor, boolean onlyDownloadModelFile) {
    }
}
