/*
 * Base bottom-bar menu item for the media edit screen. Subclasses override getMenuType, isHidden,
 * isEnabled, bindIcon and bindListener. isVisible shows an item only when the job's edit config
 * lists its menu type for the entity's media kind, video or image, and isHidden does not veto it.
 * onItemSelected binds the icon and then sets visibility. onItemUpdate sets visibility, and only a
 * visible item binds its icon and reports an impression through onItemClick. A click first posts a
 * ClearEvent, and subclasses call super before their own work.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import android.content.Context;
import android.view.View;

import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.event.ClearEvent;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomMenuItemView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;

import org.greenrobot.eventbus.EventBus;

public class EditMenuItem
extends MediaPickEditBottomBarView.BottomBarMenuItem {
    /**
     * Subclasses cast this context to Activity to launch pages, so it is expected to be an
     * Activity.
     */
    public Context context;
    public MediaPickEditViewManager editor;
    public EditMediaParams mediaParams;
    public TrackEventListener trackManager;

    public EditMenuItem(Context context, MediaPickEditViewManager mediaPickEditViewManager, EditMediaParams editMediaParams) {
        this.editor = mediaPickEditViewManager;
        // The tracker is read once at construction and kept for the item's lifetime.
        this.trackManager = TrackEventSender.tracker;
        this.mediaParams = editMediaParams;
        this.context = context;
    }

    @Override
    public void bindListener(BottomMenuItemView bottomMenuItemView) {
        // Every click posts a ClearEvent on the default bus first. Because subclasses call super
        // at the start, this runs before their own handling.
        EventBus.getDefault().post(new ClearEvent());
        if (this.editor.getEntityCount() == 0) {
            return;
        }
    }

    /**
     * The menu code is matched against the job's configured menu arrays and sent with tracking
     * events. The base returns 0, and each subclass returns its own code.
     */
    public int getMenuType() {
        return 0;
    }

    public boolean isEnabled() {
        return true;
    }

    /**
     * Receives the whole configured array, so a subclass can hide itself based on which other menu
     * codes are present.
     */
    public boolean isHidden(int[] menus) {
        return false;
    }

    @Override
    public void onItemClick(MediaPickEditBottomBarView.BottomBarMenuItem bottomBarMenuItem, MediaEditBottomBarEntity mediaEditBottomBarEntity) {
        // No impression is reported while the editor holds no entities.
        if (this.editor.getEntityCount() <= 0) {
            return;
        }
        // Any picture type that starts with "video" is reported as "video", and everything else as
        // "image". The position is sent 1-based, so index 0 is reported as 1.
        String pictureType = mediaEditBottomBarEntity.getPictureType().startsWith("video") ? "video" : "image";
        this.trackManager.reportEditToolImpression(this.mediaParams.getJobId(), pictureType, this.getMenuType(), this.isEnabled(), this.mediaParams.getTemplateId(), mediaEditBottomBarEntity.getPosition() + 1);
    }

    @Override
    public void onItemSelected(MediaPickEditBottomBarView.BottomBarMenuItem bottomBarMenuItem, MediaEditBottomBarEntity mediaEditBottomBarEntity) {
        // The icon is bound before the visibility check, so it is refreshed even when the item
        // ends up hidden.
        this.bindIcon(bottomBarMenuItem, mediaEditBottomBarEntity);
        if (this.isVisible(mediaEditBottomBarEntity)) {
            bottomBarMenuItem.menuView.setVisibility(View.VISIBLE);
            return;
        }
        bottomBarMenuItem.menuView.setVisibility(View.GONE);
    }

    @Override
    public void onItemUpdate(MediaPickEditBottomBarView.BottomBarMenuItem bottomBarMenuItem, MediaEditBottomBarEntity mediaEditBottomBarEntity) {
        // A hidden item returns early and skips both icon binding and the impression report.
        if (!this.isVisible(mediaEditBottomBarEntity)) {
            bottomBarMenuItem.menuView.setVisibility(View.GONE);
            return;
        }
        bottomBarMenuItem.menuView.setVisibility(View.VISIBLE);
        this.bindIcon(bottomBarMenuItem, mediaEditBottomBarEntity);
        this.onItemClick(bottomBarMenuItem, mediaEditBottomBarEntity);
    }

    /**
     * Returns false for a null entity, null params or an unknown job, and likewise when the chosen
     * array is null. Otherwise it scans the array for this item's code. For example, with menus
     * {1, 3, 7}, an item of type 3 is visible unless isHidden(menus) returns true. A duplicate
     * entry gives the same result.
     */
    public boolean isVisible(MediaEditBottomBarEntity mediaEditBottomBarEntity) {
        SSZMediaJob job;
        boolean visible = false;
        if (mediaEditBottomBarEntity == null) return false;
        if (this.mediaParams == null) {
            return false;
        }
        if ((job = SSZMediaManager.getInstance().getJob(this.mediaParams.getJobId())) == null) {
            return false;
        }
        int[] menus;
        if (mediaEditBottomBarEntity.getPictureType().startsWith("video")) {
            menus = job.getGlobalConfig().getEditConfig().getVideoMenus();
        } else {
            menus = job.getGlobalConfig().getEditConfig().getImageMenus();
        }
        if (menus == null) return visible;
        int length = menus.length;
        for (int index = 0; index < length; index++) {
            if (menus[index] == this.getMenuType() && !this.isHidden(menus)) {
                visible = true;
            }
        }
        return visible;
    }

    public boolean hasMusic(MediaEditBottomBarEntity mediaEditBottomBarEntity) {
        // This only checks that music info is present; it does not check whether the music file
        // exists.
        if (mediaEditBottomBarEntity.getMusicInfo() != null) {
            return true;
        }
        return false;
    }

    /**
     * The base item binds no icon; subclasses supply their own.
     */
    public void bindIcon(MediaPickEditBottomBarView.BottomBarMenuItem bottomBarMenuItem, MediaEditBottomBarEntity mediaEditBottomBarEntity) {
    }
}
