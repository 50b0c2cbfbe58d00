package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

public final class HumanheadToastTask implements Runnable {
    public final MediaTemplatePickFragment fragment;

    public HumanheadToastTask(MediaTemplatePickFragment mediaTemplatePickFragment) {
        fragment = mediaTemplatePickFragment;
    }

    /**
     * Shows the template human head toast only and leaves any dialog as it is.
     */
    @Override
    public final void run() {
        ToastUtils.show(fragment.getContext(), R.string.media_sdk_toast_template_humanhead);
    }
}
