package com.dalveren.sz.mediasdk.ui.view.edit;

/** Keeps a page's edit layer while the pager has destroyed the page, so its edits come back with it. */
public class EditLayerHolder {
    public EditLayer editLayer;
}
