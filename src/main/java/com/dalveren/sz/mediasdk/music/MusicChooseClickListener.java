/*
 * Click listener that ignores its activity argument and does nothing when clicked.
 */
package com.dalveren.sz.mediasdk.music;

import android.view.View;

public class MusicChooseClickListener implements View.OnClickListener {
    public MusicChooseClickListener(SSZMusicChooseActivity activity) {

    }

    @Override
    public void onClick(View v) {
    }
}
