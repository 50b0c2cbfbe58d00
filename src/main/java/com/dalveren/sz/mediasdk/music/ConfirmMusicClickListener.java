/*
 * Handles the confirm click on the selected track. If the track's file exists, it reports the
 * confirmation to two trackers, raises the track's state to at least 4 and opens the trim panel.
 * Only when the state is exactly 4 does it also start music analysis. When the file is missing, it
 * only shows an invalid-document toast.
 */
package com.dalveren.sz.mediasdk.music;

import android.view.View;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.bgm.MusicHelper;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

public class ConfirmMusicClickListener implements View.OnClickListener {
    private final SSZMusicChooseActivity musicChooseActivity;

    public ConfirmMusicClickListener(SSZMusicChooseActivity activity) {
        musicChooseActivity = activity;
    }

    @Override
    public void onClick(View view) {
        if (SSZMusicChooseActivity.isMusicFileExist(musicChooseActivity)) {
            // Reports the confirm click to the activity's own tracker, with the file MD5 and page
            // index. The call below reports the same choice as a music-use event to the
            // MediaTrackReporter instance.
            musicChooseActivity.tracker.reportMusicConfirmClick(
                musicChooseActivity.globalConfig.getJobId(),
                musicChooseActivity.selectedMusic.musicId,
                musicChooseActivity.selectedMusic.title,
                musicChooseActivity.selectedMusic.duration,
                musicChooseActivity.getCurrentTabType(),
                FeatureToggle2.getFileMd5(musicChooseActivity.selectedMusic.musicPath),
                musicChooseActivity.pageIndex
            );

            // track event
            MediaTrackReporter.InstanceHolder.INSTANCE.reportMusicUse(
                    musicChooseActivity.globalConfig.getGeneralConfig().getBusinessId(),
                    "music_library_page",
                    TrackUtils.getPrePageTagWithPreActivity(musicChooseActivity.globalConfig.getJobId(), musicChooseActivity.preActivity),
                    musicChooseActivity.globalConfig.getJobId(),
                    "",
                    musicChooseActivity.selectedMusic.musicId,
                    musicChooseActivity.selectedMusic.getMusicTitle(),
                    TrackUtils.getMusicAuthorId(musicChooseActivity.selectedMusic),
                    String.valueOf(musicChooseActivity.selectedMusic.rank),
                    TrackUtils.getSourceType(musicChooseActivity.selectedMusic.isLocalMusic)
            );



            // Raises the state to at least 4 without lowering it: a state of 2 becomes 4, while 5
            // or 6 stays as it is.
            musicChooseActivity.selectedMusic.state = Math.max(4, musicChooseActivity.selectedMusic.state);

            // The trim panel opens on every confirm, before any analysis is started.
            musicChooseActivity.showTrimPanel(musicChooseActivity.selectedMusic);

            // 分析音乐
            MusicInfo music = musicChooseActivity.selectedMusic;
            if (musicChooseActivity.selectedMusic.state == 4 && (music != null)) {
                // Setting state 5 before analysis starts means a repeat click computes max(4, 5) =
                // 5, which is not 4, so analysis starts only once per track.
                musicChooseActivity.selectedMusic.state = 5;
                MusicHelper.doAnalyzeMusic(music, new MusicChooseAnalysisCallback(musicChooseActivity, music));
            }
        } else {
            ToastUtils.show(musicChooseActivity, R.string.media_sdk_music_doc_invalid);
        }
    }
}
