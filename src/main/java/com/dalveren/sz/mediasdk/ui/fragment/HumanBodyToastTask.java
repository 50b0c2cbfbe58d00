/*
 * Runnable that MediaBitmapTask posts when no human is found in a decoded image; it shows the
 * human-body toast with the fragment's current context.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

public final class HumanBodyToastTask implements Runnable {
    public final MediaTemplatePickFragment fragment;

    public HumanBodyToastTask(MediaTemplatePickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ToastUtils.showToast(this.fragment.getContext(), R.string.media_sdk_toast_template_humanbody);
    }
}
