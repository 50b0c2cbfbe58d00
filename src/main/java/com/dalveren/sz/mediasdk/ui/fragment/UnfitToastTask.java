/*
 * Dismisses the template fragment's dialog and then shows the human-head-unfit toast through the
 * fragment's context, so the message is not left under an open dialog.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

public final class UnfitToastTask implements Runnable {
    public final MediaTemplatePickFragment fragment;

    public UnfitToastTask(MediaTemplatePickFragment mediaTemplatePickFragment) {
        fragment = mediaTemplatePickFragment;
    }

    @Override
    public final void run() {
        MediaTemplatePickFragment fragment = this.fragment;
        fragment.dismissDialog();
        ToastUtils.show(fragment.getContext(), R.string.media_sdk_toast_template_humanhead_unfit);
    }
}
