package com.dalveren.feeds.mediapick.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The human detection label over the camera: the pick's hint while no good shot is seen, a success
 * line once one is; placed at the camera's top.
 */
public class DetectLabelView extends TextView {

    public DetectLabelView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public void showTip(String tip, int top) {
        show(tip, top, 0x99000000);
    }

    public void showSuccessTip(String tip, int top) {
        show(tip, top, 0xCC2E7D32);
    }

    private void show(String tip, int top, int background) {
        setText(tip);
        setBackgroundColor(background);
        setTranslationY(top);
    }
}
