package com.dalveren.sz.mediasdk.ui.fragment;

import android.view.View;

/** The templates page's retry button: hides the network error panel and loads the templates again. */
public class PanelToggleClickListener implements View.OnClickListener {
    public final TemplatesFragment fragment;

    public PanelToggleClickListener(TemplatesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.networkLayout.setVisibility(View.GONE);
        fragment.templatesLoadable = true;
        fragment.loadTemplates(false);
    }
}
