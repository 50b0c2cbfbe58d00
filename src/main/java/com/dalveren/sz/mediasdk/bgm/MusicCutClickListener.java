/*
 * A click listener built from a music-cut view wrapper whose constructor and click handler have
 * empty bodies.
 */
package com.dalveren.sz.mediasdk.bgm;

import android.view.View;

public class MusicCutClickListener implements View.OnClickListener {

    public MusicCutClickListener(SSZMusicCutViewWrapper wrapper) {

    }

    @Override
    public void onClick(View view) {

    }
}
