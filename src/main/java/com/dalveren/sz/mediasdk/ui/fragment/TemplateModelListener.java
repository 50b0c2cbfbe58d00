package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.data.TemplatesModelWrapper;
import com.dalveren.sz.mediasdk.manager.TemplateModelDownloadManager;

/**
 * Template model download listener bound to one template and to the fragment that requested it.
 */
public class TemplateModelListener implements TemplateModelDownloadManager.DownloadListener {

    public final TemplatesFragment fragment;
    public final TemplatesModelWrapper modelWrapper;

    public TemplateModelListener(TemplatesFragment fragment, TemplatesModelWrapper template) {
        this.fragment = fragment;
        this.modelWrapper = template;
    }
}
