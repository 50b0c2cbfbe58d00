/*
 * Closes the template pick fragment's dialog and then shows the face-related template toast using
 * the fragment's context. The task keeps no state beyond the fragment it was built with.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

public final class TemplateFaceToastTask implements Runnable {
    public final MediaTemplatePickFragment fragment;

    public TemplateFaceToastTask(MediaTemplatePickFragment mediaTemplatePickFragment) {
        this.fragment = mediaTemplatePickFragment;
    }

    public final void run() {
        MediaTemplatePickFragment mediaTemplatePickFragment = this.fragment;
        mediaTemplatePickFragment.dismissDialog();
        ToastUtils.show(mediaTemplatePickFragment.getContext(), R.string.media_sdk_toast_template_face);
    }
}
