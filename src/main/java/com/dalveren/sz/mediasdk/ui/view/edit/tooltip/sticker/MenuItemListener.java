/*
 * Forwards item clicks from MenuAdapter to the MenuTooltipView's listener, read at click time;
 * clicks are dropped while that listener is null.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker;

/**
 * 功能Item的点击外放监听
 */
public class MenuItemListener implements MenuAdapter.ItemClickListener {

    public final MenuTooltipView menuView;

    public MenuItemListener(MenuTooltipView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onItemClick(TooltipMenuItem item) {
        if (menuView.listener != null) {
            menuView.listener.onMenuClick(item);
        }
    }

}
