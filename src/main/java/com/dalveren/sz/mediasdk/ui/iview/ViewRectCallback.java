/*
 * Lets a caller fetch the current display rect for a list position and be told when a view is
 * hidden or shown.
 */
package com.dalveren.sz.mediasdk.ui.iview;

import android.view.View;

import com.dalveren.sz.mediasdk.data.SSZViewRect;

public interface ViewRectCallback {

    /**
     * 获取最新的view的显示范围信息
     * */
    SSZViewRect getViewRect(int position);

    /**
     * view隐藏
     * */
    void onViewHidden(View v);

    /**
     * view显示
     * */
    void onViewShown(View v);
}
