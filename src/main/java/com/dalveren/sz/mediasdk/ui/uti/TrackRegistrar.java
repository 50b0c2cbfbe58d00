package com.dalveren.sz.mediasdk.ui.uti;

import com.dalveren.sz.mediasdk.data.SSZMediaAudioTrackModel;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

/**
 * Records a split-out audio file as one of the entity's audio tracks, under the track key the
 * exporter reads it by.
 */
public final class TrackRegistrar {
    private TrackRegistrar() {
    }

    public static void registerAudioTrack(MediaEditBottomBarEntity entity, String audioPath, String trackKey) {
        SSZMediaAudioTrackModel trackModel = new SSZMediaAudioTrackModel(audioPath, FeatureToggle2.getAudioDuration(audioPath));
        trackModel.setAudioBitRate(FeatureToggle2.getAudioBitRate(audioPath));
        entity.getAudioTrackMap().put(trackKey, trackModel);
    }
}
