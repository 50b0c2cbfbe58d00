/*
 * Clears the current track selection when its remove control is clicked. It drops the trim
 * parameters, marks the choice as made and hides the current-track layout. It then reports a
 * delete event through the V1 path, the V2 path or both, depending on the reporter's track type.
 * Finally it records a "cancel" result for the track and sets selectedMusic to null.
 */
package com.dalveren.sz.mediasdk.music;

import android.view.View;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.external.MediaEventTracker;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.MusicCreateAbandonTrack;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

public class UnselectMusicClickListener implements View.OnClickListener {
    private final SSZMusicChooseActivity musicChooseActivity;

    public UnselectMusicClickListener(SSZMusicChooseActivity activity) {
        musicChooseActivity = activity;
    }

    @Override
    public void onClick(View view) {
        SSZMusicChooseActivity activity = this.musicChooseActivity;
        // The trim parameters are dropped on the MusicInfo object itself, so every reference to
        // that same object loses its trim range.
        activity.selectedMusic.trimAudioParams = null;
        // musicChosen is set to true even though the track is removed, so removal counts as a
        // choice that has been made.
        activity.musicChosen = true;
        activity.currentMusicLayout.setVisibility(View.GONE);

        // track event
        MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
        String businessId = musicChooseActivity.globalConfig.getGeneralConfig().getBusinessId();
        String fromSource = TrackUtils.getPrePageTagWithPreActivity(musicChooseActivity.globalConfig.getJobId(),
                musicChooseActivity.preActivity);
        String jobId = musicChooseActivity.globalConfig.getJobId();
        // Every value for both event formats is read here, while selectedMusic is still set; it is
        // cleared only at the end.
        MusicInfo music = musicChooseActivity.selectedMusic;
        String musicId = music.musicId;
        String musicTitle = music.getMusicTitle();
        String authorId = TrackUtils.getMusicAuthorId(musicChooseActivity.selectedMusic);
        String rank = String.valueOf(musicChooseActivity.selectedMusic.rank);
        String sourceType = TrackUtils.getSourceType(musicChooseActivity.selectedMusic.isLocalMusic);
        int duration = musicChooseActivity.selectedMusic.duration;
        String currentTab = musicChooseActivity.getCurrentTabType();
        String musicMd5 = FeatureToggle2.getFileMd5(musicChooseActivity.selectedMusic.musicPath);
        int pageIndex = musicChooseActivity.pageIndex;
        // The V2 event object is built on every click but is sent only when V2 is supported below.
        MusicCreateAbandonTrack v2Track = new MusicCreateAbandonTrack(reporter, businessId, "music_library_page",
                fromSource, jobId, "", musicId, musicTitle, authorId, rank, sourceType);
        // The two checks are independent, so a track type that supports both versions sends both
        // events.
        if (SSZTrackTypeUtils.isSupportV1(reporter.trackType)) {
            MediaEventTracker mediaTracker = TrackEventSender.tracker;
            JsonObject params = new JsonObject();
            mediaTracker.addBusinessParams(params, jobId);
            params.addProperty("music_id", musicId);
            params.addProperty("music_name", musicTitle);
            params.addProperty("music_duration", duration);
            params.addProperty("current_tab", currentTab);
            params.addProperty("index_number", pageIndex);
            params.addProperty("music_md5", musicMd5);
            SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
            entity.setPage_type("media_music_library");
            entity.setPage_section("floating_card");
            entity.setOperation("click");
            entity.setTarget_type("delete");
            TrackEventSender.send(params, entity);
        }
        if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
            v2Track.invoke();
        }
        // The result is recorded with the track itself before selectedMusic is set to null on the
        // next line.
        activity.trackSetResult(activity.selectedMusic, true, "cancel");

        activity.selectedMusic = null;

        FeatureToggle2.logInfo("media_sdk", "music unselected");
    }

}
