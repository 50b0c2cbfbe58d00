/*
 * Click listener that forwards every click to the activity's onBackPressed, so a back button
 * behaves the same as the system back action.
 */
package com.dalveren.sz.mediasdk.music;

import android.view.View;

public final class MusicChooseBackClickListener implements View.OnClickListener {

    public final SSZMusicChooseActivity activity;

    public MusicChooseBackClickListener(SSZMusicChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
