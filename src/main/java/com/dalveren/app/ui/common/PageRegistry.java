package com.dalveren.app.ui.common;

import android.util.SparseArray;
import android.view.View;

/**
 * The pages a screen shows, each under the id its host registered it with.
 */
public class PageRegistry {
    private final SparseArray<View> pages = new SparseArray<>();

    public void register(int id, View page) {
        pages.put(id, page);
    }
}
