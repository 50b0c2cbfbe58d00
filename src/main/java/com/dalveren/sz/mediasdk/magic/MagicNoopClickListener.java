/*
 * Click listener that ignores its helper argument and does nothing when clicked.
 */
package com.dalveren.sz.mediasdk.magic;

import android.view.View;

public class MagicNoopClickListener implements View.OnClickListener {
    public MagicNoopClickListener(MagicCreatorInfoHelper creatorInfoHelper) {
    }

    @Override
    public void onClick(View v) {
    }
}
