/*
 * Connects MediaTemplatePreviewBottomBarView.BottomEventCallBack to
 * SSZMediaTemplatePreviewActivity; only the activity reference and the constructor are declared
 * here.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaTemplatePreviewBottomBarView;

public class TemplatePreviewBottomBarListener implements MediaTemplatePreviewBottomBarView.BottomEventCallBack {

    public final SSZMediaTemplatePreviewActivity activity;

    public TemplatePreviewBottomBarListener(SSZMediaTemplatePreviewActivity activity) {
        this.activity = activity;
    }
}
