/*
 * Keeps the music the user has chosen, as delivered by MusicPlayEvent on the main thread. Its
 * getters return empty values when nothing is chosen. An event's music is kept only if it lasts at
 * least the camera's minimum duration; otherwise the selection is cleared. In both cases
 * mListener, which must be a MusicInfoListener, is told the result. MusicPanelPresenter and
 * MusicTrackRunnable read mSelectedMusicInfo and mSourceType directly.
 */
package com.dalveren.sz.mediasdk.ui.view.music;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.event.MusicPlayEvent;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;
import com.dalveren.sz.mediasdk.ui.fragment.MusicInfoListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicInfoProviderImpl implements MusicInfoProvider {
    public MusicInfoProviderListener mListener;
    public MusicInfo mSelectedMusicInfo;
    public SSZMediaGlobalConfig mMediaConfig;
    public int mSourceType;

    public interface MusicInfoProviderListener {

    }

    public static long getMusicDuration(MusicInfo musicInfo) {
        if (musicInfo == null) {
            return 0;
        }
        long duration = FeatureToggle2.getAudioDuration(musicInfo.musicPath);
        // A trim duration, when present, replaces the file's duration. The panel divides the
        // result by 1000 to show whole seconds.
        if (musicInfo.trimAudioParams != null) {
            duration = musicInfo.trimAudioParams.getTrimDuration();
        }
        return duration;
    }

    public long getDuration() {
        return getMusicDuration(mSelectedMusicInfo);
    }

    public String getMusicId() {
        return mSelectedMusicInfo != null ?
                mSelectedMusicInfo.musicId : "";
    }

    public String getMusicPath() {
        return mSelectedMusicInfo != null ? FeatureToggle2.normalizePath(mSelectedMusicInfo.musicPath) : "";
    }

    /** "local" for music picked from the device, "hot" for library music. */
    public String getMusicSource() {
        return TrackUtils.getSourceType(mSelectedMusicInfo != null && !FeatureToggle2.isOnlineMusic(mSelectedMusicInfo.musicPath));
    }

    public String getTitle() {
        // With nothing selected this returns an empty string, and a selection with an empty title
        // gives "unknown".
        return mSelectedMusicInfo != null ? TextUtils
                .isEmpty(mSelectedMusicInfo.title) ? "unknown" :
                mSelectedMusicInfo.title : "";
    }

    public JsonObject toTrackParams() {
        JsonObject builder = new JsonObject();
        if(mSelectedMusicInfo != null){
            TrimAudioParams trimAudioParams = mSelectedMusicInfo.trimAudioParams;
            builder.addProperty("is_trimmed",trimAudioParams != null);
            // trim_start is the selection start divided by 1000, or 0 when untrimmed, and trim_end
            // carries mSelectedMusicInfo.duration. With no selection, only has_music is written,
            // as false.
            builder.addProperty("trim_start", trimAudioParams != null ?
                    trimAudioParams.getSelectionStart()/1000L : 0L);
            builder.addProperty("trim_end", mSelectedMusicInfo.duration);
        }
        builder.addProperty("has_music", mSelectedMusicInfo != null);
        return builder;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicResultEvent(MusicPlayEvent event) {
        switch (event.startPosition) {
            case 1:
                MusicInfo musicInfo = event.musicInfo;
                // The source type is stored even when the music is rejected below. mMediaConfig
                // must be set before any event arrives.
                mSourceType = event.mode;
                // Example: with a minimum of 3000 and music lasting 2000, the selection becomes
                // null and the listener receives null.
                if(getMusicDuration(musicInfo) >= mMediaConfig.getCameraConfig().getMinDuration()){
                    mSelectedMusicInfo = event.musicInfo;

                    if(mListener != null){
                        ((MusicInfoListener) mListener).onMusicSelected(mSelectedMusicInfo);
                    }

                }else{
                    mSelectedMusicInfo = null;
                    if(mListener != null){
                        ((MusicInfoListener) mListener).onMusicSelected(null);
                    }
                }

            default:
                break;

        }
    }
}
