package com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker;

/** One action of a sticker's pop-up menu: its icon, its title and its action code. */
public class TooltipMenuItem {
    public int iconRes;
    public String title;
    public int actionType;
}
