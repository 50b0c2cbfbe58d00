/*
 * Click listener that does nothing on click; the view passed to its constructor is not stored.
 */
package com.dalveren.sz.mediasdk.beauty.ex;

import android.view.View;

public class ExViewClickListener implements View.OnClickListener {
    public ExViewClickListener(BeautyExView exView) {

    }

    @Override
    public void onClick(View v) {
        // do nothing
    }
}
