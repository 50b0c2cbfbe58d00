package com.dalveren.sz.mediasdk.ui.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

/** The templates page's back arrow: goes back as the system back key does. */
public class BackClickListener implements View.OnClickListener {
    public final TemplatesFragment fragment;

    public BackClickListener(TemplatesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
