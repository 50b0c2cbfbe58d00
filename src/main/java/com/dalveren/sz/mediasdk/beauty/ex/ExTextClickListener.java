/*
 * Click listener that does nothing on click; the view passed to its constructor is not stored.
 */
package com.dalveren.sz.mediasdk.beauty.ex;

import android.view.View;

public class ExTextClickListener implements View.OnClickListener {
    public ExTextClickListener(BeautyExView exView) {

    }

    @Override
    public void onClick(View v) {
        // do nothing
    }
}
