/*
 * Runnable that shows the fragment's loading dialog, so the media tasks can raise it from a
 * background thread by posting this task.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.ui.view.dialog.LoadingDialog;

public final class ShowLoadingDialogTask implements Runnable {
    public final MediaTemplatePickFragment fragment;

    public ShowLoadingDialogTask(MediaTemplatePickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        MediaTemplatePickFragment fragment = this.fragment;
        // Created on first use and reused afterwards, so repeated posts show one shared dialog
        // rather than stacking new ones.
        if (fragment.loadingDialog == null) {
            fragment.loadingDialog = new LoadingDialog(fragment.getContext());
        }
        fragment.loadingDialog.show();
    }
}
