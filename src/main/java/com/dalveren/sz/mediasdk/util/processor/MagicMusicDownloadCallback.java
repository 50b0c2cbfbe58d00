/*
 * Handles the result of a same-music download task run by MagicMusicProcessor. On success it marks
 * music ready, points musicInfo at the local path for the config's music id, sets state 4 and
 * starts analysis. On failure it logs and reports error -3 through handleMusicFailed. Progress
 * updates are ignored.
 */
package com.dalveren.sz.mediasdk.util.processor;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.function.base.FunctionProgressListener;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.util.MagicPathUtils;

public class MagicMusicDownloadCallback implements FunctionProgressListener {

    public final MagicMusicProcessor processor;

    public MagicMusicDownloadCallback(MagicMusicProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onModelReady(int resultCode) {
        if (resultCode == 0) {
            processor.musicReady = true;
            // The path comes from sameMusicConfig, which prepare also fills in when the music id
            // came only from the magic model.
            processor.musicInfo.musicPath = MagicPathUtils.getMusicPath(processor.sameMusicConfig.getMusicId());
            MusicInfo musicInfo = processor.musicInfo;
            // State 4 marks the file as local; analyzeMusicInfo then moves it to 5 and later 6.
            musicInfo.state = 4;
            processor.analyzeMusicInfo(musicInfo);
        } else {
            FeatureToggle2.logError("MagicMusicProcessor", "music download Failed.");
            processor.handleMusicFailed(-3);
        }
    }

    @Override
    public void onProgressUpdate(float percent) {
    }
}
