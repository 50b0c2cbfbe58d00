/*
 * Static bindCallback accepts a Callback2 and performs no work.
 */
package com.dalveren.sz.mediasdk.music.view;

public final class CategoryListBinder {

    public static void bindCallback(SSZMusicCategoryListView.Callback2 callback) {
    }

}
