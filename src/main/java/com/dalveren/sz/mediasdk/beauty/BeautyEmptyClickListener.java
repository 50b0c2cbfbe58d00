/*
 * Click listener that does nothing on click; the panel passed to its constructor is not stored.
 */
package com.dalveren.sz.mediasdk.beauty;

import android.view.View;

public class BeautyEmptyClickListener implements View.OnClickListener {
    public BeautyEmptyClickListener(BeautyView beautyPanel) {

    }

    @Override
    public void onClick(View v) {
        // do nothing
    }
}
