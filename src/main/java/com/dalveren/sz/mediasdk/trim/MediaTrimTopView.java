/*
 * Inflates its bar layout into itself, wires the close, next and done controls to listener objects
 * that call callback, and shows either the next text or the done icon. Close reaches close(),
 * while next and done both reach onConfirm(). While buttonClickEnabled is false, the bar swallows
 * every touch before its children see it.
 */
package com.dalveren.sz.mediasdk.trim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

/**
 * Top bar of the trimming screen with close, next and done buttons.
 */
public class MediaTrimTopView extends RelativeLayout {
    public TopViewCallback callback;
    /**
     * Read on every touch dispatch; starts true so the buttons work until turned off.
     */
    public boolean buttonClickEnabled = true;

    public MediaTrimTopView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initViews();
    }

    public TextView tvNext;
    public ImageView ivClose;
    public ImageView ivDone;
    public RobotoTextView tvTitle;
    public View rootView;

    /**
     * Text is set first, so it stays even when loading the close icon throws; that exception is
     * logged and swallowed.
     */
    public void bindParams(TrimVideoParams params) {
        tvNext.setText(params.getButtonContent());
        try {
            ivClose.setImageResource(params.getLeftResId());
        } catch (Exception e) {
            FeatureToggle2.i("MediaTrimTopView", "initParam(): resource may no found " + e.getMessage());
            e.printStackTrace();
        }
    }

    public void initViews() {
        // attachToRoot true makes this view the parent, so the returned root is this view and the
        // lookups search its children.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.media_sdk_view_trimer_top, this, true);
        tvNext = rootView.findViewById(R.id.tv_next);
        ivClose = rootView.findViewById(R.id.iv_close);
        ivDone = rootView.findViewById(R.id.iv_done);
        tvTitle = rootView.findViewById(R.id.tv_title);
        // Each listener reads callback at tap time, so setMediaTopViewCallback may come after
        // this.
        ivClose.setOnClickListener(new CloseClickListener(MediaTrimTopView.this));
        tvNext.setOnClickListener(new NextClickListener(MediaTrimTopView.this));
        ivDone.setOnClickListener(new DoneClickListener(MediaTrimTopView.this));
    }

    /**
     * true shows next and hides done, false does the reverse, so only one confirm control shows;
     * null views are skipped.
     */
    public void setTextEnabled(boolean enableTxt) {
        FeatureToggle2.log("MediaTrimTopView", "enableTxt = " + enableTxt);
        if (enableTxt) {
            if (ivDone != null) {
                ivDone.setVisibility(View.GONE);
            }
            if (tvNext != null) {
                tvNext.setVisibility(View.VISIBLE);
            }
        } else {
            if (ivDone != null) {
                ivDone.setVisibility(View.VISIBLE);
            }
            if (tvNext != null) {
                tvNext.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        FeatureToggle2.log("MediaTrimTopView", "isButtonClickEnabled = " + buttonClickEnabled);
        // Returning false without calling super keeps events from every child, so no button
        // reacts; the log runs for each event, moves included.
        if (buttonClickEnabled) {
            return super.dispatchTouchEvent(ev);
        } else {
            return false;
        }
    }

    public ImageView getIvClose() {
        return ivClose;
    }

    public ImageView getIvDone() {
        return ivDone;
    }

    public TextView getTvNext() {
        return tvNext;
    }

    public RobotoTextView getTvTitle() {
        return tvTitle;
    }

    public void setMediaTopViewCallback(TopViewCallback callback) {
        this.callback = callback;
    }

    public interface TopViewCallback {
        void close();

        void onConfirm();
    }
}
