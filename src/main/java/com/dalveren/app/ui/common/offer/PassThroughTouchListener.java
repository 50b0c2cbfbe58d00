package com.dalveren.app.ui.common.offer;

import android.view.MotionEvent;
import android.view.View;

/**
 * Never consumes touch events, so they pass through to the parent views.
 */
public class PassThroughTouchListener implements View.OnTouchListener {
    /**
     * The view argument is accepted but never stored or used.
     */
    public PassThroughTouchListener(MakeOfferView makeOfferView) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
