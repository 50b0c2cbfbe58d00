/*
 * Handles the result of a same-music download for SameMusicProcessor. On success it flags
 * isDownloading, sets the music state to 5 and starts analysis with a MusicDownloadCallback, which
 * later finishes the processor. On failure it toasts the generic loading error and finishes at
 * once.
 */
package com.dalveren.sz.mediasdk.util.processor;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.bgm.MusicHelper;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.function.base.FunctionProgressListener;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

public class MusicConfigCallback implements FunctionProgressListener {

    public final SameMusicProcessor processor;

    public MusicConfigCallback(SameMusicProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onModelReady(int resultCode) {
        if (resultCode == 0) {
            processor.isDownloading = true;
            final MusicInfo musicInfo = processor.musicInfo;
            musicInfo.state = 5;
            MusicHelper.doAnalyzeMusic(musicInfo, new MusicDownloadCallback(processor, musicInfo));
        } else {
            FeatureToggle2.logError("SameMusicProcessor", "music download Failed.");
            String errorHint = AppTools.getString(R.string.media_sdk_magic_loading_failed);
            ToastUtils.showTextToast(processor.context, errorHint);
            processor.finish();
        }
    }

    @Override
    public void onProgressUpdate(float percent) {
        // ceil(percent * 100) - 1 gives 49 for 0.5 and 99 for 1.0; notifyProgress lifts values
        // below 60.
        processor.notifyProgress((int) Math.ceil((double) (percent * 100)) - 1);
    }
}
