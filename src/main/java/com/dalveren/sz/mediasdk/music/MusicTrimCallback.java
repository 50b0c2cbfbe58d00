/*
 * Receives the outcomes of the trim panel. Cancelling reports a cut-abandon event and hides the
 * panel. Confirming reports a cut-success event with the selected range; only when the track's
 * state is 6 does it then hand the track back as the result, log and report the choice, and finish
 * the activity. A re-download request is posted on the EventBus as a MusicSetEvent.
 */
package com.dalveren.sz.mediasdk.music;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.bgm.trim.BGMVoiceCutView;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.event.MusicSetEvent;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

import org.greenrobot.eventbus.EventBus;

public class MusicTrimCallback implements BGMVoiceCutView.TrimListener {
    private final SSZMusicChooseActivity musicChooseActivity;

    public MusicTrimCallback(final SSZMusicChooseActivity musicChooseActivity) {
        this.musicChooseActivity = musicChooseActivity;
    }

    @Override
    public void onTrimCancel(MusicInfo music, TrimAudioParams audioParams) {
        // track event
        MediaTrackReporter.InstanceHolder.INSTANCE.reportMusicCutAbandon(
                musicChooseActivity.globalConfig.getGeneralConfig().getBusinessId(),
                "music_library_page",
                TrackUtils.getPrePageTagWithPreActivity(musicChooseActivity.globalConfig.getJobId(), musicChooseActivity.preActivity),
                musicChooseActivity.globalConfig.getJobId(),
                "",
                music.musicId,
                music.getMusicTitle(),
                music.isLocalMusic ? "0" : music.authorId,
                String.valueOf(music.rank),
                TrackUtils.getSourceType(music.isLocalMusic),
                music.duration,
                "media_music_library",
                FeatureToggle2.getFileMd5(music.musicPath),
                musicChooseActivity.pageIndex
        );
        musicChooseActivity.hideMusicPanel();
    }

    @Override
    public void onReDownload(MusicInfo music) {
        // Nothing is downloaded here; handling of the track is left to subscribers of
        // MusicSetEvent.
        EventBus.getDefault().post(new MusicSetEvent(music));
    }

    @Override
    public void onTrimConfirm(MusicInfo music) {
        // track event
        MediaTrackReporter.InstanceHolder.INSTANCE.reportMusicCutSuccess(
                musicChooseActivity.globalConfig.getGeneralConfig().getBusinessId(),
                "music_library_page",
                TrackUtils.getPrePageTagWithPreActivity(musicChooseActivity.globalConfig.getJobId(), musicChooseActivity.preActivity),
                musicChooseActivity.globalConfig.getJobId(),
                "",
                music.musicId,
                music.getMusicTitle(),
                music.isLocalMusic ? "0" : music.authorId,
                String.valueOf(music.rank),
                TrackUtils.getSourceType(music.isLocalMusic),
                music.trimAudioParams == null ? String.valueOf(0) : String.valueOf(music.trimAudioParams.getSelectionStart()),
                music.trimAudioParams == null ? String.valueOf(music.duration) : String.valueOf(music.trimAudioParams.getSelectionStart() + music.trimAudioParams.getTrimDuration()),
                music.musicId,
                music.duration,
            "media_music_library",
            FeatureToggle2.getFileMd5(music.musicPath),
            musicChooseActivity.pageIndex

        );



        // Any other state leaves the activity open after reporting success, so the result is sent
        // and the page closed only for state 6.
        if (music.state == 6) {
            // Marks the choice as made before the result is sent and the activity finishes.
            musicChooseActivity.musicChosen = true;
            musicChooseActivity.sendChooseResult(music);
            FeatureToggle2.logInfo("media_sdk", "music select " + music.musicPath);

            // A null or empty initMusicId counts as a new addition.
            String trackType = TextUtils.isEmpty(musicChooseActivity.initMusicId) ?
                    "add" : "edit";
            musicChooseActivity.trackSetResult(music, true, trackType);

            // Finishing closes the picker only after the result has been sent and tracked.
            musicChooseActivity.finish();
        }
    }


}
