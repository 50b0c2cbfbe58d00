/*
 * Holds the state and shared checks that gallery helpers use when binding and handling taps on an
 * adapter's items: selection mode, limit, tracking page and a tap debounce. Subclasses read
 * galleryView and adapter, so both must be assigned before bindItem or any tap handler runs.
 */
package com.dalveren.sz.mediasdk.ui.view.gallery.galleryhelper;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.adapter.BaseListAdapter;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;

import java.io.File;

public abstract class BaseGalleryHelper<T extends RecyclerView.ViewHolder, K extends BaseListAdapter> {
    public Context context;

    public BaseGalleryHelper(Context context) {
        this.context = context;
        // The tracker is read once here, so a later change to TrackEventSender.tracker does not
        // reach existing helpers.
        tracker = TrackEventSender.tracker;
    }

    public GalleryView galleryView;
    public K adapter;

    // 选择模式
    public int selectMode = 1;

    public int maxCount = 5;

    // 防止连续点击
    public long lastClickTime;

    public String trackPage = "";

    public TrackEventListener tracker;

    public abstract void bindItem(T viewHolder, SSZLocalMedia media, int position);

    public abstract void onItemClick(T viewHolder, SSZLocalMedia media, int position, View v);

    public abstract void onItemSelect(T viewHolder, SSZLocalMedia media, int position);

    public boolean isFileValid(String filePath) {
        return new File(filePath).exists();
    }

    public String getFileDeletedMessage() {
        return AppTools.getString(R.string.media_sdk_toast_file_deleted);
    }

    public void clearSelection() {}

    /**
     * Debounce of 350 ms measured from the last accepted tap. The first call passes and stores the
     * time; a call 200 ms later returns true without updating it; one at 400 ms passes. Handlers
     * that call this share one timestamp, so a tap on one action can suppress another.
     */
    public boolean isRepeatClick() {
        long timeD = System.currentTimeMillis() - lastClickTime;
        if (lastClickTime == 0 || timeD >= 350) {
            lastClickTime = System.currentTimeMillis();
            return false;
        }
        return true;
    }

    public void showToast(String toast) {
        ToastUtils.showToast(context, toast, 0, false);
    }
}
