/*
 * Sticker button of the edit bottom bar, shown only for video entries. On click it counts the
 * current edit layer's image and GIF stickers together. If the count has reached maxStickerCount,
 * it shows a limit toast, reports that, and stops. Otherwise it reports the click through the V1
 * and/or V2 tracking paths and opens the sticker picker with the activity's support
 * FragmentManager. A CountEvent(1) is posted on the default EventBus after every click that does
 * not hit the limit, including clicks on non-video entries or with no edit layer.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.event.CountEvent;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.sticker.StickerManager;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomMenuItemView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.edit.EditLayer;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.StickerButtonClickTracker;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

import org.greenrobot.eventbus.EventBus;

public class StickerMenu extends EditMenuItem {
    /**
     * Combined cap on image plus GIF stickers; text stickers are not counted. The field is public
     * and mutable and is read on every click.
     */
    public int maxStickerCount = 10;

    public StickerMenu(Context context, MediaPickEditViewManager editor, EditMediaParams mediaParams) {
        super(context, editor, mediaParams);
    }

    @Override
    public void bindListener(BottomMenuItemView view) {
        super.bindListener(view);
        MediaEditBottomBarEntity entity = editor.getCurrentEntity();

        // Non-video entries skip all sticker handling and fall through to the CountEvent post.
        if (entity != null && entity.getPictureType().startsWith("video")) {
            // Assumes the hosting context is a FragmentActivity, which the picker needs for its
            // FragmentManager.
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            EditLayer editLayer = editor.getCurrentEditLayer();
            if (editLayer != null) {
                int maxSticker = maxStickerCount;
                int stickerCount = editor.getCurrentEditLayer().getStickerInstance().countStickersByType(StickerType.Image.code);
                int gifCount = editor.getCurrentEditLayer().getStickerInstance().countStickersByType(StickerType.Gif.code);
                // Example: 6 image and 4 GIF stickers give 10, and 10 >= 10 hits the limit. With 9
                // in total the picker opens.
                int totalCount = stickerCount + gifCount;
                if (totalCount >= maxSticker) {
                    ToastUtils.showToast(context, R.string.media_sdk_toast_stickers_limit);
                    // The reported position is 1-based, i.e. the entity's 0-based position plus
                    // one.
                    editor.getCurrentEditLayer().getBiTrack().reportStickerLimitToast(editor.getCurrentEditLayer().getJobId(), entity.getPosition() + 1);
                    return;
                }
                MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
                String businessId = MediaViewUtils.getBusinessId(mediaParams.getJobId());
                String prePageTag = TrackUtils.getPrePageTagWithPreActivity(mediaParams.getJobId(), mediaParams.getRouteSubPageName());
                String jobId = mediaParams.getJobId();
                boolean hasMusic = hasMusic(entity);
                int position = entity.getPosition() + 1;
                StickerButtonClickTracker tracker = new StickerButtonClickTracker(reporter, businessId, "video_edit_page", prePageTag, jobId);
                // Report through the legacy (V1) and/or the new (V2) tracking pipeline
                if (SSZTrackTypeUtils.isSupportV1(reporter.trackType)) {
                    // Tool code 5 is the same value getMenuType returns for this menu.
                    TrackEventSender.tracker.reportEditToolClick(jobId, "video", 5, true, hasMusic, position);
                }
                if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                    tracker.invoke();
                }

                StickerManager stickerInstance = editLayer.getStickerInstance();
                FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
                // Failures while showing the picker are logged, not rethrown, so the click still
                // reaches the CountEvent post.
                try {
                    stickerInstance.controller.stickerPicker.show(supportFragmentManager);
                } catch (Exception e) {
                    FeatureToggle2.logError("mediasdk sticker", "mediasdk sticker", e);
                }
            }
        }
        EventBus.getDefault().post(new CountEvent(1));
    }

    @Override
    public boolean isVisible(MediaEditBottomBarEntity mediaInfo) {
        // A null entry yields false. Otherwise both the base visibility rule and a "video" type
        // prefix must hold.
        return super.isVisible(mediaInfo) && mediaInfo != null && mediaInfo.getPictureType().startsWith("video");
    }

    @Override
    public void bindIcon(MediaPickEditBottomBarView.BottomBarMenuItem view, MediaEditBottomBarEntity mediaInfo) {
        view.menuView.bindContentAndIcon(R.drawable.media_sdk_ic_edit_sticker, R.string.media_sdk_btn_name_stickers);
    }

    @Override
    public int getMenuType() {
        return 5;
    }
}
