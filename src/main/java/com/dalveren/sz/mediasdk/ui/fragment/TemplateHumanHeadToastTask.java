/*
 * Shows the human-head template toast using the pick fragment's context; unlike the face toast
 * task, it does not dismiss any dialog. The task keeps no state beyond that fragment.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

public final class TemplateHumanHeadToastTask implements Runnable {
    public final MediaTemplatePickFragment fragment;

    public TemplateHumanHeadToastTask(MediaTemplatePickFragment mediaTemplatePickFragment) {
        this.fragment = mediaTemplatePickFragment;
    }

    public final void run() {
        MediaTemplatePickFragment mediaTemplatePickFragment = this.fragment;
        ToastUtils.show(mediaTemplatePickFragment.getContext(), R.string.media_sdk_toast_template_humanhead);
    }
}
