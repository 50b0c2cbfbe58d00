/*
 * Runnable that reports that one list item was shown, sending two events in one call through the
 * shared MediaTrackReporter instance. Both branches gather the business id for the adapter's job
 * and the previous page tag, then dispatch an item impression event and a view event for the
 * "music_library_page" page. Local items use MusicLibraryImpressionTrack and ViewEventTask with
 * the source "local"; remote items use MusicImpressionTracker and ViewEventBatchTask with "hot".
 * Position goes to the impression event as a number and to the view event as text.
 */
package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.MusicImpressionTracker;
import com.dalveren.sz.mediasdk.util.track.MusicLibraryImpressionTrack;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;
import com.dalveren.sz.mediasdk.util.track.ViewEventBatchTask;
import com.dalveren.sz.mediasdk.util.track.ViewEventTask;

public final class MusicTrackTask implements Runnable {

    public final MusicListAdapter presenter;
    public final MusicInfo music;
    public final int position;

    public MusicTrackTask(
            MusicListAdapter presenter,
            MusicInfo music,
            int position
    ) {
        this.presenter = presenter;
        this.music = music;
        this.position = position;
    }

    @Override
    public final void run() {
        // The local branch runs for any adapter and never touches bgmManager.
        if (music.isLocalMusic) {
            MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
            String businessId = SSZMediaManager.getInstance().getBusinessId(presenter.jobId);
            String prePageTag = TrackUtils.getPrePageTagWithPreActivity(presenter.jobId, "");
            String jobId = presenter.jobId;
            String musicId = music.musicId;
            String musicTitle = music.getMusicTitle();
            // Inside this branch isLocalMusic is already true, so the author id sent is always
            // "0".
            String authorId = music.isLocalMusic ? "0" : music.authorId;
            // String.valueOf turns position 7 into "7" for the view event.
            String positionText = String.valueOf(position);
            int duration = music.duration;
            // The file path is derived from musicPath by FeatureToggle2 and goes only into the
            // impression event.
            String filePath = FeatureToggle2.getFilePath(music.musicPath);
            int pageType = presenter.pageType;
            reporter.dispatch(
                    new MusicLibraryImpressionTrack(
                            reporter,
                            jobId,
                            musicId,
                            musicTitle,
                            duration,
                            filePath,
                            position,
                            pageType
                    ),
                    new ViewEventTask(
                            reporter,
                            businessId,
                            "music_library_page",
                            prePageTag,
                            jobId,
                            "",
                            musicId,
                            musicTitle,
                            authorId,
                            positionText,
                            "local"
                    )
            );
        } else {
            // A remote item is reported only when bgmManager is set, because the download check
            // needs it; with a null manager nothing is sent.
            if (presenter.bgmManager != null) {
                MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
                String businessId = SSZMediaManager.getInstance().getBusinessId(presenter.jobId);
                String prePageTag = TrackUtils.getPrePageTagWithPreActivity(presenter.jobId, "");
                String jobId = presenter.jobId;
                String musicId = music.musicId;
                String musicTitle = music.getMusicTitle();
                String authorId = music.authorId;
                String positionText = String.valueOf(position);
                // The impression event carries whether the track is already downloaded, in place
                // of the title, duration and file path that the local event sends.
                boolean downloaded = presenter.bgmManager.isDownloaded(music);
                int pageType = presenter.pageType;
                reporter.dispatch(
                        new MusicImpressionTracker(
                                reporter,
                                jobId,
                                musicId,
                                downloaded,
                                position,
                                pageType
                        ),
                        new ViewEventBatchTask(
                                reporter,
                                businessId,
                                "music_library_page",
                                prePageTag,
                                jobId,
                                "",
                                musicId,
                                musicTitle,
                                authorId,
                                positionText,
                                "hot"
                        )
                );
            }
        }
    }
}
