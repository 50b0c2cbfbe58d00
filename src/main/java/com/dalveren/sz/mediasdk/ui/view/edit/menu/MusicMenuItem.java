/*
 * Bottom-bar item with menu type 7 for the video music track, and it is visible only for video
 * entities. A click on a video entity that has a current edit layer posts IntHolder(1) and opens
 * that layer's music panel. It then reports the click through V1 and/or V2 tracking. Its optional
 * layout, icon and title views are null-checked on every use, so display updates are skipped while
 * they are unset. bindIcon shows the song title with a marquee when a playable music file exists,
 * and otherwise shows a placeholder icon with the add-music label.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomMenuItemView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.edit.EditLayer;
import com.dalveren.sz.mediasdk.ui.view.edit.IntHolder;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.MusicButtonClickTask;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;
import com.dalveren.sz.mediasdk.widget.SSZMarqueeTextView;

import org.greenrobot.eventbus.EventBus;

public class MusicMenuItem
extends EditMenuItem {
    /**
     * None of these views are assigned in this class, and each use checks for null first.
     */
    public LinearLayout musicLayout;
    public ImageView musicIcon;
    public SSZMarqueeTextView musicTitle;

    public MusicMenuItem(Context context, MediaPickEditViewManager mediaPickEditViewManager, EditMediaParams editMediaParams) {
        super(context, mediaPickEditViewManager, editMediaParams);
    }

    @Override
    public void bindListener(BottomMenuItemView bottomMenuItemView) {
        super.bindListener(bottomMenuItemView);
        MediaEditBottomBarEntity mediaEditBottomBarEntity = this.editor.getCurrentEntity();
        if (mediaEditBottomBarEntity != null && mediaEditBottomBarEntity.getPictureType().startsWith("video")) {
            EditLayer editLayer = this.editor.getCurrentEditLayer();
            // Without a current edit layer, nothing is posted, opened or tracked.
            if (editLayer == null) {
                return;
            }
            // The IntHolder(1) event goes out before the panel is opened.
            EventBus.getDefault().post(new IntHolder(1));
            // The current layer's music panel opens before the click is tracked.
            editLayer.musicView.showMusicPanel(null, false);
            // businessId stays an empty string when the job, its global config or its general
            // config is missing.
            String businessId = "";
            SSZMediaJob job = SSZMediaManager.getInstance().getJob(this.mediaParams.getJobId());
            if (job != null && job.getGlobalConfig() != null && job.getGlobalConfig().getGeneralConfig() != null) {
                businessId = job.getGlobalConfig().getGeneralConfig().getBusinessId();
            }
            MediaTrackReporter mediaTrackReporter = MediaTrackReporter.InstanceHolder.INSTANCE;
            String jobId = this.mediaParams.getJobId();
            // Tracking uses 1-based positions.
            int position = mediaEditBottomBarEntity.getPosition() + 1;
            String prePageTag = TrackUtils.getPrePageTagWithPreActivity(this.mediaParams.getJobId(), this.mediaParams.getRouteSubPageName());
            String trackJobId = this.mediaParams.getJobId();
            boolean hasMusic = this.hasMusic(mediaEditBottomBarEntity);
            MediaTrackReporter.TrackTask trackTask = new MusicButtonClickTask(mediaTrackReporter, businessId, "video_edit_page", prePageTag, trackJobId);
            // The V1 report sends tool code 7 with the enabled flag fixed to true, and the V2 task
            // fires independently.
            if (SSZTrackTypeUtils.isSupportV1(mediaTrackReporter.trackType)) {
                TrackEventSender.tracker.reportEditToolClick(jobId, "video", 7, true, hasMusic, position);
            }
            if (SSZTrackTypeUtils.isSupportV2(mediaTrackReporter.trackType)) {
                trackTask.invoke();
            }
            return;
        }
    }

    @Override
    public void onItemUpdate(MediaPickEditBottomBarView.BottomBarMenuItem bottomBarMenuItem, MediaEditBottomBarEntity mediaEditBottomBarEntity) {
        // super sets menuView visibility and, when visible, binds the icon and reports an
        // impression. This method then gives musicLayout the same visibility by evaluating
        // isVisible a second time.
        super.onItemUpdate(bottomBarMenuItem, mediaEditBottomBarEntity);
        if (this.isVisible(mediaEditBottomBarEntity)) {
            if (this.musicLayout != null) {
                this.musicLayout.setVisibility(View.VISIBLE);
            }
        } else if (this.musicLayout != null) {
            this.musicLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isVisible(MediaEditBottomBarEntity mediaEditBottomBarEntity) {
        return super.isVisible(mediaEditBottomBarEntity) && mediaEditBottomBarEntity != null && mediaEditBottomBarEntity.getPictureType().startsWith("video");
    }

    @Override
    public void bindIcon(MediaPickEditBottomBarView.BottomBarMenuItem bottomBarMenuItem, MediaEditBottomBarEntity mediaEditBottomBarEntity) {
        // All four conditions must hold to show the title: an entity, music info, a non-empty
        // path, and an existing file. For example, music info whose file has been deleted falls
        // back to the placeholder.
        if (mediaEditBottomBarEntity != null && mediaEditBottomBarEntity.getMusicInfo() != null && !TextUtils.isEmpty(mediaEditBottomBarEntity.getMusicInfo().musicPath) && mediaEditBottomBarEntity.getMusicInfo().isMusicFileExists()) {
            this.showMusicTitle(R.drawable.media_sdk_ic_music_selected, mediaEditBottomBarEntity.getMusicInfo().getMusicTitle());
            return;
        }
        this.showPlaceholder(R.drawable.media_sdk_ic_music_unselected, R.string.media_sdk_btn_name_add_music);
    }

    /**
     * Turns off the fading edge and ellipsizes at the end, so a long label is cut with an ellipsis
     * rather than scrolling. Single-line mode set by showMusicTitle is not reset here.
     */
    public void showPlaceholder(int iconRes, int textRes) {
        if (this.musicIcon != null) {
            this.musicIcon.setImageResource(iconRes);
        }
        TextView titleView = this.musicTitle;
        if (titleView != null) {
            titleView.setHorizontalFadingEdgeEnabled(false);
            this.musicTitle.setEllipsize(TextUtils.TruncateAt.END);
            this.musicTitle.setText(AppTools.getString(textRes));
        }
    }

    /**
     * Marquee scrolling needs single-line mode and the fading edge, so both are set before the
     * title text.
     */
    public void showMusicTitle(int iconRes, String title) {
        if (this.musicIcon != null) {
            this.musicIcon.setImageResource(iconRes);
        }
        TextView titleView = this.musicTitle;
        if (titleView != null) {
            titleView.setHorizontalFadingEdgeEnabled(true);
            this.musicTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            this.musicTitle.setSingleLine(true);
            this.musicTitle.setText(title);
        }
    }

    @Override
    public int getMenuType() {
        // The presence of code 7 in the menu list is also what SoundMenuItem.isHidden checks
        // against the effect feature toggle.
        return 7;
    }
}
