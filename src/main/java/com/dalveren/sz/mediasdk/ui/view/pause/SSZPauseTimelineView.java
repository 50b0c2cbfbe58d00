package com.dalveren.sz.mediasdk.ui.view.pause;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The timer-to-pause timeline: the whole bar is the maximum length, the recorded part is shaded,
 * and the marker is where recording will pause. Dragging moves the marker, never into the part
 * already recorded.
 */
public class SSZPauseTimelineView extends View {
    public long maxDuration;
    public long recordedDuration;
    /** Where recording pauses, in ms; -1 until the user moves the marker. */
    public long pausePoint = -1L;
    public OnPausePointChangedListener listener;
    /** Whether dragging the marker also plays the music at that point. */
    public boolean controlPlayer = true;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint recordedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnPausePointChangedListener {
        void onPausePointChanged(long pausePoint, boolean fromUser);
    }

    public SSZPauseTimelineView(Context context) {
        super(context);
        barPaint.setColor(0x66FFFFFF);
        recordedPaint.setColor(0xFFEE4D2D);
        markerPaint.setColor(0xFFFFFFFF);
    }

    public void setTimelineViewShouldControlPlayer(boolean controlPlayer) {
        this.controlPlayer = controlPlayer;
    }

    public void setDurations(long recordedDuration, long maxDuration) {
        this.recordedDuration = recordedDuration;
        this.maxDuration = maxDuration;
        if (pausePoint != -1L && pausePoint <= recordedDuration) {
            pausePoint = -1L;
        }
        invalidate();
    }

    private float toX(long time) {
        return maxDuration <= 0 ? 0 : getWidth() * Math.min(1f, time / (float) maxDuration);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        canvas.drawRect(0, 0, getWidth(), h, barPaint);
        canvas.drawRect(0, 0, toX(recordedDuration), h, recordedPaint);
        if (pausePoint != -1L) {
            float x = toX(pausePoint);
            canvas.drawRect(x - 3, 0, x + 3, h, markerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (maxDuration <= 0 || getWidth() <= 0) {
            return false;
        }
        long time = (long) (Math.max(0f, Math.min(event.getX(), getWidth())) / getWidth() * maxDuration);
        pausePoint = Math.max(time, recordedDuration + 1);
        invalidate();
        if (listener != null) {
            listener.onPausePointChanged(pausePoint, true);
        }
        return true;
    }
}
