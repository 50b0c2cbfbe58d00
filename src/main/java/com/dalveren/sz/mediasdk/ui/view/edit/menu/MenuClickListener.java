/*
 * Routes a view click to the wrapped music item's bindListener, passing that item's own menuView.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import android.view.View;

public class MenuClickListener
implements View.OnClickListener {
    public final MusicMenuItem menuItem;

    public MenuClickListener(MusicMenuItem musicMenuItem) {
        this.menuItem = musicMenuItem;
    }

    @Override
    public void onClick(View view) {
        MusicMenuItem item = this.menuItem;
        item.bindListener(item.menuView);
    }
}
