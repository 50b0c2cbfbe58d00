/*
 * Trimmer button of the edit bottom bar, acting only on video entries. On click it reports through
 * the V1 and/or V2 tracking paths, then calls handleEditLayer on the current index with true. Next
 * it asks the editor whether the clip's file was deleted. Only when no deleted-file dialog is
 * shown does it build an SSZTrimEntranceBean from the entity and the job's duration limits, then
 * start the trim activity. Tool code 2 is shared between the V1 report and getMenuType.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.data.SSZTrimEntranceBean;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomMenuItemView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrimmerButtonClickTrack;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

public class TrimMenu extends EditMenuItem {
    public TrimMenu(Context context, MediaPickEditViewManager editor, EditMediaParams mediaParams) {
        super(context, editor, mediaParams);
    }

    @Override
    public void bindListener(BottomMenuItemView view) {
        super.bindListener(view);
        MediaEditBottomBarEntity picture = editor.getCurrentEntity();
        if (picture != null && picture.getPictureType().startsWith("video")) {
            MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
            String businessId = MediaViewUtils.getBusinessId(mediaParams.getJobId());
            String prePageTag = TrackUtils.getPrePageTagWithPreActivity(mediaParams.getJobId(), mediaParams.getRouteSubPageName());
            String jobId = mediaParams.getJobId();
            boolean hasMusic = hasMusic(picture);
            // 1-based for tracking; the bean below stores the raw 0-based position.
            int position = picture.getPosition() + 1;
            MediaTrackReporter.TrackTask tracker = new TrimmerButtonClickTrack(reporter, businessId, "video_edit_page", prePageTag, jobId);
            // Report through the legacy (V1) and/or the new (V2) tracking pipeline
            if (SSZTrackTypeUtils.isSupportV1(reporter.trackType)) {
                TrackEventSender.tracker.reportEditToolClick(jobId, "video", 2, true, hasMusic, position);
            }
            if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                tracker.invoke();
            }
            // Runs before the deleted-file check, so the edit layer is updated even when the trim
            // screen does not open.
            editor
                    .handleEditLayer(
                            editor.getCurrentIndex(), picture, true);
            // A clip whose file was deleted gets the deleted-file dialog instead. The trim screen
            // opens only for files still on disk.
            if (!editor.showDeletedFileDialog(picture.getPath())) {
                SSZTrimEntranceBean bean = new SSZTrimEntranceBean();
                bean.entity = picture;
                bean.fromSource = 0;
                // Maximum and minimum durations come from the job's media params, so the trim
                // screen enforces the same bounds as the job.
                bean.maxDuration = mediaParams.getMaxDuration();
                bean.minDuration = mediaParams.getMinDuration();
                bean.title = AppTools.getString(R.string.media_sdk_btn_name_trimmer);
                bean.needFinishReSeek = true;
                bean.position = picture.getPosition();
                // Assumes the context is an Activity, which the trim activity launch requires.
                MediaViewUtils.startTrimActivity((Activity) context, bean);
            }
        }
    }

    @Override
    public boolean isVisible(MediaEditBottomBarEntity mediaInfo) {
        // Returns false for null entries and for any type not starting with "video".
        return super.isVisible(mediaInfo) && mediaInfo != null && mediaInfo.getPictureType().startsWith("video");
    }

    @Override
    public void bindIcon(MediaPickEditBottomBarView.BottomBarMenuItem view, MediaEditBottomBarEntity mediaInfo) {
        view.menuView.bindContentAndIcon(R.drawable.media_sdk_ic_edit_trimmer, R.string.media_sdk_btn_name_trimmer);
    }

    @Override
    public int getMenuType() {
        return 2;
    }
}
