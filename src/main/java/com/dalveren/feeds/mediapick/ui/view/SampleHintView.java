package com.dalveren.feeds.mediapick.ui.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The sample picture shown over the camera, with a hint line under it for videos.
 */
public class SampleHintView extends LinearLayout {
    public final ImageView imageView;
    public final TextView hintTv;
    public OnSampleClickListener onClick;

    public interface OnSampleClickListener {
    }

    public SampleHintView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        imageView = new ImageView(context);
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        addView(imageView, new LayoutParams(size, size));
        hintTv = new TextView(context);
        addView(hintTv);
    }

    public void setOnClick(OnSampleClickListener listener) {
        this.onClick = listener;
    }
}
