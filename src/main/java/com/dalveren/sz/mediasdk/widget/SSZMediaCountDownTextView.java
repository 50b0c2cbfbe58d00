package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The camera's countdown before a timed recording: shows count, count - 1, ... 1, one a second,
 * with the countdown sound (mediaPlayer, set by the page), then hides and tells the callback.
 */
public class SSZMediaCountDownTextView extends AppCompatTextView {
    public int count = 3;
    public boolean counting;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public MediaPlayer mediaPlayer;
    private OnCountDownCallback callback;

    public interface OnCountDownCallback {
        void onCountDownFinished();
    }

    public SSZMediaCountDownTextView(Context context) {
        super(context);
    }

    public SSZMediaCountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCountDownCallback(OnCountDownCallback callback) {
        this.callback = callback;
    }

    /** Shows the current number and schedules the next; at 0 the countdown ends. */
    public void countDown() {
        if (!counting) {
            return;
        }
        if (count <= 0) {
            stopCountDown();
            setVisibility(View.GONE);
            if (callback != null) {
                callback.onCountDownFinished();
            }
            return;
        }
        setText(String.valueOf(count));
        count--;
        handler.postDelayed(this::countDown, 1000L);
    }

    /** Stops any running countdown and shows nothing. */
    public void reset() {
        stopCountDown();
        count = 3;
        setText("");
    }

    public void stopCountDown() {
        handler.removeCallbacksAndMessages(null);
        counting = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopCountDown();
        super.onDetachedFromWindow();
    }
}
