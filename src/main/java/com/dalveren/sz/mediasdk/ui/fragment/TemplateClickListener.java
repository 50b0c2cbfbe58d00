package com.dalveren.sz.mediasdk.ui.fragment;

import android.view.View;

import com.dalveren.sz.mediasdk.data.TemplatesModelWrapper;

/**
 * The templates page's use button: prepares the shown template's models and opens it once they are
 * ready. Ignored while the template is still downloading.
 */
public class TemplateClickListener implements View.OnClickListener {
    public final TemplatesFragment fragment;

    public TemplateClickListener(TemplatesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TemplatesModelWrapper wrapper = fragment.getCurrentWrapper();
        if (wrapper == null || fragment.isDownloading(wrapper)) {
            return;
        }
        fragment.prepareFunctions(wrapper, true);
    }
}
