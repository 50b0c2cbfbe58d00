/*
 * Runnable that shows the template human-body toast, using the fragment's context at run time; it
 * does the same thing as HumanBodyToastTask.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

public final class HumanBodyToastRunnable implements Runnable {
    public final MediaTemplatePickFragment fragment;

    public HumanBodyToastRunnable(MediaTemplatePickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ToastUtils.showToast(this.fragment.getContext(), R.string.media_sdk_toast_template_humanbody);
    }
}
