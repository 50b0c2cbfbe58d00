/*
 * Bottom-bar item with menu type 1 that toggles the original video sound, and it is visible only
 * for video entities. A click flips the current mute state and stores the opposite as
 * keepVideoSound on the current pager item. It then posts a MuteChangeMessage, shows a toast,
 * rebinds its own icon and reports the click, and it posts a ResetEvent last. isHidden hides the
 * item when the menu list contains 8 and a feature toggle is on, or contains 7 and the effect
 * feature is enabled.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import android.content.Context;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.event.ResetEvent;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomMenuItemView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager;
import com.dalveren.sz.mediasdk.ui.view.edit.MuteChangeMessage;

import org.greenrobot.eventbus.EventBus;

public class SoundMenuItem
extends EditMenuItem {
    public SoundMenuItem(Context context, MediaPickEditViewManager mediaPickEditViewManager, EditMediaParams editMediaParams) {
        super(context, mediaPickEditViewManager, editMediaParams);
    }

    @Override
    public int getMenuType() {
        return 1;
    }

    @Override
    public void bindListener(BottomMenuItemView bottomMenuItemView) {
        super.bindListener(bottomMenuItemView);
        // mute is the new state. For example, if the video is currently muted, mute is false, so
        // keepVideoSound becomes true, the sound-on toast shows and the sound icon is bound.
        boolean mute = !this.editor.isCurrentMute();
        MediaPickEditViewManager manager = this.editor;
        // The pager adapter item at the pager's current index is written directly, so the adapter
        // must hold an item at that index.
        manager.pagerAdapter.items.get(manager.viewPager.getCurrentItem()).setKeepVideoSound(!mute);
        // The event carries the new mute state, not the previous one.
        EventBus.getDefault().post(new MuteChangeMessage(mute));
        if (mute) {
            ToastUtils.showToast(this.context, R.string.media_sdk_toast_soundoff);
        } else {
            ToastUtils.showToast(this.context, R.string.media_sdk_toast_soundopen);
        }
        int iconRes = mute ? R.drawable.media_sdk_ic_edit_no_sound : R.drawable.media_sdk_ic_edit_sound;
        // The icon is rebound on this item's own menuView.
        this.menuView.bindContentAndIcon(iconRes, R.string.media_sdk_btn_name_sound);
        MediaEditBottomBarEntity mediaEditBottomBarEntity = this.editor.getCurrentEntity();
        if (mediaEditBottomBarEntity != null) {
            // The mute value is sent as the enabled flag, and nothing is reported when there is no
            // current entity.
            this.trackManager.reportEditToolClick(this.mediaParams.getJobId(), "video", 1, mute, this.hasMusic(mediaEditBottomBarEntity), mediaEditBottomBarEntity.getPosition() + 1);
        }
        EventBus.getDefault().post(new ResetEvent());
    }

    @Override
    public boolean isEnabled() {
        // isEnabled reports the current mute state, and the base onItemClick sends it with
        // impression events.
        return this.editor.isCurrentMute();
    }

    /**
     * Every entry is scanned. Each toggle is queried only when its code (8 or 7) appears in the
     * list, and either one being on hides the item.
     */
    @Override
    public boolean isHidden(int[] menus) {
        boolean hidden = false;
        boolean featureEnabled = false;
        boolean effectFeatureEnabled = false;
        int length = menus.length;
        for (int index = 0; index < length; ++index) {
            int menu = menus[index];
            if (menu == 8) {
                featureEnabled = FeatureToggle2.isFeatureEnabled("e2d58b9a46430fc6347928404440c3c8429365ade019dabcc9057cf541a0a728");
            }
            if (menu == 7) {
                effectFeatureEnabled = FeatureToggle2.isEffectFeatureEnabled();
            }
        }
        if (featureEnabled || effectFeatureEnabled) {
            hidden = true;
        }
        return hidden;
    }

    @Override
    public boolean isVisible(MediaEditBottomBarEntity mediaEditBottomBarEntity) {
        return super.isVisible(mediaEditBottomBarEntity) && mediaEditBottomBarEntity != null && mediaEditBottomBarEntity.getPictureType().startsWith("video");
    }

    @Override
    public void bindIcon(MediaPickEditBottomBarView.BottomBarMenuItem bottomBarMenuItem, MediaEditBottomBarEntity mediaEditBottomBarEntity) {
        // The icon follows the entity's own mute flag. Unlike isVisible, this method has no null
        // check, so it expects a non-null entity.
        int iconRes = mediaEditBottomBarEntity.isMute() ? R.drawable.media_sdk_ic_edit_no_sound : R.drawable.media_sdk_ic_edit_sound;
        bottomBarMenuItem.menuView.bindContentAndIcon(iconRes, R.string.media_sdk_btn_name_sound);
    }
}
