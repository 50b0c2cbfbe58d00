package com.dalveren.sz.mediasdk.bgm.trim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalveren.es.R;

/**
 * The music strip of the cut view: the whole track as bars, the selected window (selectionStartTime
 * for selectionDuration ms) and the played position. Dragging moves the window; the owner hears of
 * the new start when the finger lifts.
 */
public class AudioCutView extends View {

    public enum PlayOption {
        PLAY,
        PAUSE,
        VIDEO_PLAY_COMPLETED
    }

    private static final int BAR_COUNT = 60;
    private static final long TICK_MS = 50;

    public BGMVoiceCutView owner;
    public long totalTime;
    public long selectionStartTime;
    public long selectionDuration;
    public long playedTime;
    public PlayOption playState = PlayOption.PAUSE;
    private long lastTick;
    private float downX;
    private long downStart;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint playedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            playedTime += now - lastTick;
            lastTick = now;
            // the audio loops inside the selection
            if (playedTime >= selectionStartTime + selectionDuration || playedTime < selectionStartTime) {
                playedTime = selectionStartTime;
            }
            invalidate();
            postDelayed(this, TICK_MS);
        }
    };

    public AudioCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(ContextCompat.getColor(context, R.color.media_sdk_a_cut_bar));
        selectedPaint.setColor(ContextCompat.getColor(context, R.color.media_sdk_a_cut_selected));
        playedPaint.setColor(ContextCompat.getColor(context, R.color.media_sdk_a_cut_played));
    }

    public void setup(long totalTime, long selectionStartTime, long selectionDuration, long playedTime) {
        this.totalTime = totalTime;
        this.selectionDuration = Math.min(selectionDuration, totalTime);
        this.selectionStartTime = Math.max(0, Math.min(selectionStartTime, totalTime - this.selectionDuration));
        this.playedTime = this.selectionStartTime + playedTime;
        invalidate();
    }

    public void updatePlayState(PlayOption option) {
        playState = option;
        removeCallbacks(ticker);
        if (option != PlayOption.PAUSE) {
            lastTick = System.currentTimeMillis();
            post(ticker);
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    private float timeToX(long time) {
        return totalTime <= 0 ? 0 : getWidth() * (float) time / totalTime;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float barWidth = getWidth() / (float) BAR_COUNT;
        float selLeft = timeToX(selectionStartTime);
        float selRight = timeToX(selectionStartTime + selectionDuration);
        float played = timeToX(playedTime);
        for (int i = 0; i < BAR_COUNT; i++) {
            float left = i * barWidth;
            // bar heights follow a fixed wave so the strip reads as audio
            float height = getHeight() * (0.3f + 0.6f * Math.abs((float) Math.sin(i * 0.7)));
            float top = (getHeight() - height) / 2;
            Paint paint = left >= selLeft && left < selRight ? (left < played ? playedPaint : selectedPaint) : barPaint;
            canvas.drawRect(left + barWidth * 0.2f, top, left + barWidth * 0.8f, top + height, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (totalTime <= 0 || getWidth() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downStart = selectionStartTime;
                return true;
            case MotionEvent.ACTION_MOVE:
                long moved = (long) ((event.getX() - downX) * totalTime / getWidth());
                selectionStartTime = Math.max(0, Math.min(downStart + moved, totalTime - selectionDuration));
                playedTime = selectionStartTime;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (owner != null) {
                    owner.onSelectionMoved(selectionStartTime);
                }
                return true;
            default:
                return false;
        }
    }
}
