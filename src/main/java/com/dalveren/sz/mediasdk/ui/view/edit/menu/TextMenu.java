/*
 * Text button of the edit bottom bar, active only for video entries that have a current edit
 * layer. It caps text stickers at 10 per layer, showing a toast and doing nothing else once the
 * cap is reached. Otherwise it reports the click through the V1 and/or V2 tracking paths, posts
 * IntHolder(1) on the default EventBus, and opens the layer's text editor for a new text at the
 * entity's position. Unlike the sticker menu, it posts no event when the guard fails.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomMenuItemView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.edit.IntHolder;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TextButtonClickTracker;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

import org.greenrobot.eventbus.EventBus;

public class TextMenu extends EditMenuItem {
    public TextMenu(Context context, MediaPickEditViewManager editor, EditMediaParams mediaParams) {
        super(context, editor, mediaParams);
    }

    @Override
    public void bindListener(BottomMenuItemView view) {
        super.bindListener(view);
        MediaEditBottomBarEntity entity = editor.getCurrentEntity();

        if (entity != null && entity.getPictureType().startsWith("video") && editor.getCurrentEditLayer() != null) {
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            TextEditInfo editInfo = new TextEditInfo("", 0, 0, false, 28);
            // Only Text-type stickers count toward this cap; image and GIF stickers do not.
            int maxTextNumber = 10;
            int count = editor.getCurrentEditLayer().getStickerInstance().countStickersByType(StickerType.Text.code);
            // Example: with 10 texts already on the layer, 10 >= 10 shows the toast. With 9,
            // editing proceeds.
            if (count >= maxTextNumber) {
                ToastUtils.showToast(context, R.string.media_sdk_toast_max_texts_video);
                return;
            }

            MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
            String businessId = MediaViewUtils.getBusinessId(mediaParams.getJobId());
            String prePageTag = TrackUtils.getPrePageTagWithPreActivity(mediaParams.getJobId(), mediaParams.getRouteSubPageName());
            String jobId = mediaParams.getJobId();
            boolean hasMusic = hasMusic(entity);
            int position = entity.getPosition() + 1;
            MediaTrackReporter.TrackTask tracker = new TextButtonClickTracker(reporter, businessId, "video_edit_page", prePageTag, jobId);
            // Report through the legacy (V1) and/or the new (V2) tracking pipeline
            if (SSZTrackTypeUtils.isSupportV1(reporter.trackType)) {
                // Tool code 6 matches getMenuType; the position sent is 1-based.
                TrackEventSender.tracker.reportEditToolClick(jobId, "video", 6, true, hasMusic, position);
            }
            if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                tracker.invoke();
            }
            // Posted before the text editor opens, so subscribers are notified first.
            EventBus.getDefault().post(new IntHolder(1));
            // A null first argument opens the editor without existing text. The position here is
            // the raw 0-based value, not the +1 used for tracking.
            editor.getCurrentEditLayer().getTevEdit().editTextAt(
                    null, entity.getPosition()
            );
        }
    }

    @Override
    public boolean isVisible(MediaEditBottomBarEntity mediaInfo) {
        return super.isVisible(mediaInfo) && mediaInfo != null && mediaInfo.getPictureType().startsWith("video");
    }

    @Override
    public void bindIcon(MediaPickEditBottomBarView.BottomBarMenuItem view, MediaEditBottomBarEntity mediaInfo) {
        view.menuView.bindContentAndIcon(R.drawable.media_sdk_ic_edit_text, R.string.media_sdk_btn_text);
    }

    @Override
    public int getMenuType() {
        return 6;
    }
}
