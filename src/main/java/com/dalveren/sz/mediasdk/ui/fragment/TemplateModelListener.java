package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.data.TemplatesModelWrapper;
import com.dalveren.sz.mediasdk.manager.ModelManager;

/**
 * ModelManager callback bound to one template and to the fragment that requested it.
 */
public class TemplateModelListener implements ModelManager.Callback {

    public final TemplatesFragment fragment;
    public final TemplatesModelWrapper template;

    public TemplateModelListener(TemplatesFragment fragment, TemplatesModelWrapper template) {
        this.fragment = fragment;
        this.template = template;
    }
}
