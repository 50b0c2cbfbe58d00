/*
 * Runnable that shows the template human-head toast with the fragment's context, looked up when
 * the task runs rather than when it is built.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

public final class HumanHeadToastTask implements Runnable {
    public final MediaTemplatePickFragment fragment;

    public HumanHeadToastTask(MediaTemplatePickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ToastUtils.showToast(this.fragment.getContext(), R.string.media_sdk_toast_template_humanhead);
    }
}
