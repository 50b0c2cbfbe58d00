/*
 * Seek bar listener for the compact beauty panel. It handles only user drags: it saves the raw
 * progress for beauty code 64 and reports it to the panel's animation callback as a fraction of
 * the bar's max, so 40 of 100 is reported as 0.4.
 */
package com.dalveren.sz.mediasdk.beauty.ex;

import android.widget.SeekBar;

import com.dalveren.sz.mediasdk.MediaSdkUtils;

public class ExSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final BeautyExView exView;

    public ExSeekBarListener(BeautyExView exView) {
        this.exView = exView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        if (fromUser) {
            MediaSdkUtils.setBeautyLevel(this.exView.getContext(), 64, i);
            if (this.exView.animCallback != null) {
                this.exView.animCallback.onToolValueChanged(64, i * 1.0f / seekBar.getMax());
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
