/*
 * Draws and drives a video-trim range bar: two frame bitmaps mark the selected start and end, a
 * thin line bitmap marks the playback position, and shaded areas cover what lies outside the
 * selection. Positions are kept as fractions in the normalized fields; normalizedToPixel maps them
 * to screen x and normalizedToTime maps them to milliseconds between absoluteMinValue and
 * absoluteMaxValue. Touch input picks a thumb on ACTION_DOWN, then trackTouchEvent turns each move
 * into new fractions through screenToNormalizedThumb or screenToLineValue, which also keep the
 * minimum shoot length and flag overflow. A ValueAnimator sweeps the line across the selection,
 * and drag start and stop cancel or rebuild it. The listener and the trim view it reaches are used
 * through casts to MediaTrimFrameView.TrimFrameListener, so any listener set here must be of that
 * type.
 */
package com.dalveren.sz.mediasdk.trim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.lang.ref.WeakReference;

public class RangeSeekBarView extends View {


    /**
     * Alpha channel passed to setARGB for both text paints.
     */
    private static final int INITIAL_ALPHA_VALUE = 0xFF;
    public final Paint minTextPaint = new Paint();
    public boolean allowLineOutSide;
    /**
     * Line position as a fraction of the whole view width; it is derived as pixel divided by
     * getWidth() (see updateLineFromMin and clampLineValue), unlike the thumb fractions, which go
     * through normalizedToPixel with padding.
     */
    public double normalizedLineValue = 0;


    /**
     * Minimum selection length in milliseconds; screenToNormalizedThumb turns it into pixels to
     * keep the two frames at least that far apart. Defaults to 3000.
     */
    public long minShootTime = 3 * 1000;
    /**
     * Defines the thumb values range
     */
    public double absoluteMinValue;
    /**
     * Defines the thumb values range
     */
    public double absoluteMaxValue;

    /**
     * Position (normalized) of min/max value on min/max thumb
     */
    public double normalizedMinValue = 0d;
    /**
     * Position (normalized) of min/max value on min/max thumb
     */
    public double normalizedMaxValue = 1d;

    /**
     * Fractions read by getSelectedMinValue and getSelectedMaxValue; they are written only by
     * screenToNormalizedThumb and onRestoreInstanceState, so setNormalizedMinValue and
     * setNormalizedMaxValue do not change the reported times.
     */
    public double normalizedMinTime = 0d;
    public double normalizedMaxTime = 1d;

    /**
     * Normalized min/max value during dragging
     */
    public double previousNormalizedMin = 0d;
    /**
     * Normalized min/max value during dragging
     */
    public double previousNormalizedMax = 1d;


    /**
     * Paint used to draw the bitmaps
     */
    public Paint bitmapPaint;
    /**
     * Selects the fixed frame bitmaps in initView and makes clearOverflow reset both overflow
     * flags; it must be set before initView runs, which the four-argument constructor does.
     */
    public boolean isFixedFrame;
    public Bitmap leftFrameBitmap;
    public Bitmap rightFrameBitmap;
    public Bitmap lineBitmap;
    /**
     * Pointer id whose x drives tracking; replaced on ACTION_DOWN, on ACTION_POINTER_DOWN and when
     * the active pointer lifts.
     */
    public int activePointerId = 255;
    /**
     * Widths in pixels after initView rescales the bitmaps; the half widths come from integer
     * division, so an odd width such as 33 gives 16.
     */
    public int thumbWidth;
    public float thumbHalfWidth;
    public int lineWidth;
    public float lineHalfWidth;
    /**
     * Used only through casts to MediaTrimFrameView.TrimFrameListener.
     */
    public RangeChangeListener rangeChangeListener;
    /**
     * Indicates which thumb is pressed (min, max, line or none)
     */
    public Thumb pressedThumb;
    /**
     * True if we should notify listeners while dragging, not only on touch up
     */
    public boolean notifyWhileDragging = false;
    /**
     * True between onStartDrag and onStopDrag; ACTION_MOVE calls trackTouchEvent directly only
     * while it is set.
     */
    public boolean isDragging;
    public int verticalInset;


    /**
     * Set to true on touch down, false on touch up or cancel
     */
    public boolean thumbPressed = false;

    /**
     * A flag to prevent duplicate notifications of an overflow during dragging
     */
    public boolean notifiedOverflowOnDrag;

    /**
     * Set after the left-overflow callback has fired once in a drag; cleared on touch up and
     * cancel, so each drag reports it at most once.
     */
    public boolean notifiedMinOnDrag;

    /**
     * Fill color of thumbs
     */
    public Paint thumbFillPaint;
    public final Paint maxTextPaint = new Paint();

    /**
     * System touch slop in pixels, read in initView; a move shorter than this does not start a
     * drag when none is running.
     */
    public int touchSlop;
    /**
     * When true, onTouchEvent hands every event straight to View.onTouchEvent, so no thumb can be
     * moved.
     */
    public boolean touchDown;
    /**
     * x of the down event, the reference point for the slop test on later moves.
     */
    public float lastTouchX;

    /**
     * Set in screenToNormalizedThumb and in ACTION_MOVE, reported through onThumbOverflow, and
     * cleared again after each move.
     */
    public boolean overflowLeft;
    public boolean overflowRight;

    public final Paint shadowPaint = new Paint();
    public int frameStrokeWidth;

    /**
     * Width in pixels of the minimum shoot time
     */
    public double pixelPerMs = 1d;

    /**
     * a foreground color for selecting object
     */
    public Paint foregroundPaint = new Paint();

    /**
     * needs a forground color for draging
     */
    public boolean needForegroundColor;
    /**
     * When false, onDraw skips the shaded areas left of the left frame and right of the right
     * frame.
     */
    public boolean needBackgroundColor = true;

    /**
     * When false, onDraw skips the frames and their strips, and ACTION_DOWN cannot pick the min or
     * max thumb.
     */
    public boolean needDrawThumb = true;

    /**
     * Picks the branch in onStopDrag: false sends a seek request after a max-thumb drag, true
     * rebuilds the line animator.
     */
    public boolean playStateWhenDrag = true;
    /**
     * Cleared while a min or max thumb is held so onDraw pins the line to the left frame through
     * updateLineFromMin; restored on touch up and cancel.
     */
    public boolean drawLineThumb = true;


    /**
     * Field initializers run after super(context) returns, so getContext() already holds the
     * context here; initView later applies this color to the thumb and text paints.
     */
    public int defaultColor = getContext().getResources().getColor(R.color.white);
    /**
     * Animates normalizedLineValue between the inner frame edges; resetAnimValues and
     * resetAnimDuration fill in its range and length and must both be called again whenever the
     * thumbs or the width change.
     */
    public ValueAnimator animator;

    /**
     * Leaves isFixedFrame false. absoluteMinValue and absoluteMaxValue bound the time range in
     * milliseconds that all fractions map to.
     */
    public RangeSeekBarView(Context context, long absoluteMinValue, long absoluteMaxValue) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = absoluteMaxValue;
        setFocusable(true);
        setFocusableInTouchMode(true);
        initView();
    }

    /**
     * Sets isFixedFrame before initView because initView uses it to choose the frame bitmaps.
     */
    public RangeSeekBarView(Context context, long absoluteMinValue, long absoluteMaxValue, boolean isFixedFrame) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = absoluteMaxValue;
        this.isFixedFrame = isFixedFrame;
        setFocusable(true);
        setFocusableInTouchMode(true);
        initView();
    }

    /**
     * Acts only on a running animator; with no animator or an idle one it does nothing.
     */
    public final void cancelAnimation() {
        if (animator != null) {
            if (animator.isRunning()) {
                FeatureToggle2.logD("RangeSeekBarView", "cancelAnim...");
                animator.pause();
                animator.cancel();

            }
        }
    }

    /**
     * Draws one frame bitmap spanning the view height minus verticalInset at top and bottom. The
     * left frame starts at x; the right frame is moved left by thumbWidth so it ends at x, since
     * initView scales both bitmaps to thumbWidth wide. For x = 500 and thumbWidth = 33 the right
     * frame covers 467 to 500. srcRect and dstRectF are shared fields reused on every call.
     */
    public final void drawFrameBitmap(float x, Canvas canvas, boolean left) {
        int intrinsicHeight = leftFrameBitmap.getHeight();
        int intrinsicWidth = leftFrameBitmap.getWidth();
        srcRect.set(0, 0, intrinsicWidth, intrinsicHeight);
        if (left) {
            dstRectF.set(x, verticalInset, x + leftFrameBitmap.getWidth(), getHeight() - verticalInset);

        } else {
            dstRectF.set(x - thumbWidth, verticalInset, x - thumbWidth + rightFrameBitmap.getWidth(), getHeight() - verticalInset);
        }
        /*------- draw left and right seekbar image and position of left and right image according to their bitmap height and width -------*/

        Bitmap bp;
        if (left) {
            bp = leftFrameBitmap;
        } else {
            bp = rightFrameBitmap;
        }
        canvas.drawBitmap(bp, srcRect, dstRectF, bitmapPaint);
    }

    /**
     * Same steps as cancelAnimation under its own message text.
     */
    public void pauseAnimation() {
        if (animator != null) {
            if (animator.isRunning()) {
                FeatureToggle2.logD("RangeSeekBarView", "pauseAnim...");
                animator.pause();
                animator.cancel();
            }
        }
    }

    /**
     * Null-safe checks of pressedThumb used by the touch and drag code.
     */
    public final boolean isMaxThumbSelected() {
        return pressedThumb != null && pressedThumb.equals(Thumb.MAX);
    }

    public final boolean isMinThumbSelected() {
        return pressedThumb != null && pressedThumb.equals(Thumb.MIN);
    }

    /**
     * Converts the pixel distance still to travel into milliseconds and uses it as the animator
     * length. The distance runs from the left frame's inner edge, or from the current line for a
     * line drag, to a line width before the right frame's inner edge, scaled by the time range
     * over the track length realLen. Example: 1000 px view, no padding, thumbWidth 33, lineWidth
     * 12, range 10000 ms, thumbs at 0 and 1: linePos 33, rightPos 955, realLen 922, so d = 922 ×
     * 10000 / 922 = 10000 ms. The max with 1 keeps the length positive when the distance is zero
     * or negative.
     */
    public final void resetAnimDuration(boolean isLeftThumb) {
        float linePos;
        if (isLeftThumb) {
            linePos = normalizedToPixel(normalizedMinValue) + thumbWidth;
        } else {
            linePos = normalizedToPixel(normalizedLineValue);
        }
        float rightPos = normalizedToPixel(normalizedMaxValue) - thumbWidth - lineWidth;
        int realLen = getWidth() - thumbWidth * 2 - lineWidth;
        double per = absoluteMaxValue - absoluteMinValue;
        long d = Math.max(1, (long) ((rightPos - linePos) * per / (realLen * 1.0f)));
        // set duration
        animator.setDuration(d);


        FeatureToggle2.logD("test", "resetAnimDuration : duration = " + d + "absoluteMinValuePrim = " + absoluteMinValue + "absoluteMaxValuePrim = " + absoluteMaxValue);


        FeatureToggle2.logD("RangeSeekBarView", "resetAnimDuration : duration = " + d);
    }

    /**
     * Sets the animator's start and end fractions, both divided by getWidth() so they share
     * normalizedLineValue's scale. With the figures used for resetAnimDuration the animator runs
     * from 33/1000 = 0.033 to 955/1000 = 0.955; a line drag starts from the current line instead.
     * Needs a laid-out width, since dividing by a zero width yields infinite or NaN floats.
     */
    public final void resetAnimValues(boolean isLeftThumb) {

        float leftInitialValue;
        if (isLeftThumb) {
            leftInitialValue = (normalizedToPixel(normalizedMinValue) + thumbWidth) / (getWidth() * 1.0f);
        } else {
            leftInitialValue = (float) normalizedLineValue;
        }

        float rightInitialValue = (normalizedToPixel(normalizedMaxValue) - lineWidth - thumbWidth) / (getWidth() * 1.0f);
        animator.setFloatValues(leftInitialValue, rightInitialValue);

        FeatureToggle2.logD("RangeSeekBarView", "resetAnimValues : left = " + leftInitialValue + "   rightValue = " + rightInitialValue);

    }

    // Moves the line to the start for the min thumb or to the end for the max thumb
    public final void resetLineToEdge() {
        // Reads pressedThumb without a null check, so callers run it only while a thumb is
        // pressed; for LINE the value stays as it is but the view still redraws.
        if (pressedThumb.equals(Thumb.MIN)) {
            normalizedLineValue = 0;

        } else if (pressedThumb.equals(Thumb.MAX)) {
            normalizedLineValue = 1;
        }
        invalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Right edge of the drawable area; only the right shaded area uses it.
        int width = getWidth() - getPaddingRight();

        // Inner edges of the two frames, the left frame's right side and the right frame's left
        // side; the strips and the foreground fill span exactly between them.
        final float leftThumbXPos = normalizedToPixel(normalizedMinValue) + thumbWidth;
        final float rightThumbXPos = normalizedToPixel(normalizedMaxValue) - thumbWidth;

        /*------- draw left shadow background -------*/
        if (needBackgroundColor) {
            canvas.drawRect((int) 0f, (int) 0f, (int) (leftThumbXPos), getHeight(), shadowPaint);
            canvas.drawRect((int) (rightThumbXPos), (int) 0f, (int) (width), getHeight(), shadowPaint);
        }

        // Top and bottom strips are frameStrokeWidth high and sit verticalInset inside the view,
        // joining the two frame bitmaps into a box.
        if (needDrawThumb) {
            // draw top rectangle
            canvas.drawRect((float) leftThumbXPos, 0f + verticalInset, (float) rightThumbXPos, (float) frameStrokeWidth + 0f + verticalInset, thumbFillPaint);
            //draw bottom rectangle
            canvas.drawRect((float) leftThumbXPos, getHeight() - verticalInset - (float) frameStrokeWidth, (float) rightThumbXPos, getHeight() - verticalInset, thumbFillPaint);
            if (needForegroundColor) {
                //draw center rectangle
                canvas.drawRect((float) leftThumbXPos, 0f + frameStrokeWidth + verticalInset, (float) rightThumbXPos, getHeight() - verticalInset - (float) frameStrokeWidth, foregroundPaint);
            }
            /*------- draw left and right seekbar image and position of left and right image according to their bitmap height and width -------*/
            drawFrameBitmap(normalizedToPixel(normalizedMinValue), canvas, true);
            drawFrameBitmap(normalizedToPixel(normalizedMaxValue), canvas, false);
        }

        // While shown, the line is clamped on every frame, to the selection or to the whole bar,
        // before it is drawn; while hidden it follows the left frame, so it reappears there after
        // a thumb drag.
        if (drawLineThumb) {
            /*------- draw line thumb according to their bitmap height and width -------*/
            if (!allowLineOutSide) {
                clampLineValue();
            } else {
                resetLineForOutside();
            }
            // The line is drawn 2 dp short of the top and bottom, at its scaled width, starting at
            // its fraction's pixel.
            int mY = FeatureToggle2.dp2px(getContext(), 2);
            lineSrcRect.set(0, 0, lineBitmap.getWidth(), lineBitmap.getHeight());
            lineDstRectF.set(normalizedToPixel(normalizedLineValue), mY, normalizedToPixel(normalizedLineValue) + lineBitmap.getWidth(), getHeight() - mY);
            canvas.drawBitmap(lineBitmap, lineSrcRect, lineDstRectF, bitmapPaint);
        } else {
            updateLineFromMin();
        }

        // While pressed, every redraw reports the current line, start and end times to the
        // listener with both trailing flags false; ACTION_UP sends the closing call with both
        // true.
        if (isPressed()) {
            if (null != rangeChangeListener) {
                ((MediaTrimFrameView.TrimFrameListener) rangeChangeListener).onThumbDragged(getSelectLineValue(), getSelectedMinValue(), getSelectedMaxValue(), pressedThumb, false, false);
            } else {
                FeatureToggle2.logE("mIsDragging", "mIsDragging is : " + isDragging);
            }

        }
    }


    /**
     * Draw rectangles allocated once in initView so onDraw does not allocate on each frame.
     */
    public Rect srcRect;
    public RectF dstRectF;
    public Rect lineSrcRect;
    public RectF lineDstRectF;

    /**
     * Takes the offered size in both AT_MOST and EXACTLY modes and falls back to 300 by 120 pixels
     * only for an unspecified dimension.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = 300;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }

        int height = 120;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }


        setMeasuredDimension(width, height);
    }

    /**
     * Expects the Bundle built by onSaveInstanceState: the super state is unwrapped from the
     * "SUPER" key before the four fractions are restored. The line position is not among the
     * stored values.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        final Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("SUPER"));
        normalizedMinValue = bundle.getDouble("MIN");
        normalizedMaxValue = bundle.getDouble("MAX");

        normalizedMinTime = bundle.getDouble("MIN_TIME");
        normalizedMaxTime = bundle.getDouble("MAX_TIME");
    }

    /**
     * Saves the normalized thumb positions and times.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        // Keys must match those read in onRestoreInstanceState.
        final Bundle bundle = new Bundle();
        bundle.putParcelable("SUPER", super.onSaveInstanceState());
        bundle.putDouble("MIN", normalizedMinValue);
        bundle.putDouble("MAX", normalizedMaxValue);

        bundle.putDouble("MIN_TIME", normalizedMinTime);
        bundle.putDouble("MAX_TIME", normalizedMaxTime);
        return bundle;
    }

    /**
     * The animator range and length depend on getWidth(), so both are rebuilt for the new size.
     * The posted runnable runs later on the UI thread and sets the trim view's averageMsPx to
     * milliseconds per track pixel: with a 1000 px view, no padding, thumbWidth 33, lineWidth 12
     * and maxDuration 10000, the track is 922 px and averageMsPx about 10.85. The > 0 test skips
     * widths too small to hold both frames and the line, avoiding a zero or negative divisor.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        FeatureToggle2.logD("RangeSeekBarView", "onSizeChanged...");
        resetAnimValues(true);
        resetAnimDuration(true);

        post(new Runnable() {
            @Override
            public void run() {
                float maxThumbWidth = normalizedToPixel(1) - (thumbWidth * 2 + lineWidth);
                if (rangeChangeListener != null) {
                    MediaTrimFrameView.TrimFrameListener trimFrameViewListner = (MediaTrimFrameView.TrimFrameListener) rangeChangeListener;
                    if (maxThumbWidth > 0) {
                        MediaTrimFrameView trimView = trimFrameViewListner.trimView;
                        trimView.averageMsPx = (trimView.maxDuration * 1.0f) / maxThumbWidth;
                        FeatureToggle2.logI("MediaTrimFrameView", " MediaTrimmer onSizeChanged mAverageMsPx = " + trimFrameViewListner.trimView.averageMsPx + " ,maxThumbWidth=" + maxThumbWidth);
                    }

                }
            }
        });


    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touchDown flag or a second pointer sends the event to View's default handling, so
        // only single-finger gestures move thumbs.
        if (touchDown)
            return super.onTouchEvent(event);

        if (event.getPointerCount() > 1)
            return super.onTouchEvent(event);


        // A disabled view consumes nothing.
        if (!isEnabled()) return false;

        final int action = event.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {
            // On down, picks which of min, max and line the finger hit. The min and max hit zones
            // reach 3 × thumbHalfWidth from the frame's pixel.
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(event.getPointerCount() - 1);
                int pointerIndex = event.findPointerIndex(activePointerId);
                final float x = event.getX(pointerIndex);
                lastTouchX = x;

                boolean minClicked = isNearThumb(lastTouchX, normalizedMinValue, 3);
                boolean maxClicked = isNearThumb(lastTouchX, normalizedMaxValue, 3);
                // lineHalfWidth × normalValue equals 3 × thumbHalfWidth, so the line zone is as
                // wide as the frame zones: 48 px either side of the line center for a half width
                // of 16.
                double normalValue = (3 * thumbHalfWidth) / lineHalfWidth;
                final boolean smartLineValue = Math.abs(lastTouchX - (normalizedToPixel(normalizedLineValue) + lineHalfWidth)) <= lineHalfWidth * normalValue;
                // Distances start at Float.MAX_VALUE so a thumb that was not hit, or a frame
                // hidden by needDrawThumb, never wins a comparison.
                float minDiff = Float.MAX_VALUE;
                float maxDiff = Float.MAX_VALUE;
                float lineDiff = Float.MAX_VALUE;

                // Single hits are assigned in the order min, max, line, so with several hits the
                // later one stands until the comparisons below. Min distance is measured to the
                // left frame's center, max to the right frame's center, line to its left edge.
                Thumb thisPressedThumb = null;
                if (minClicked && needDrawThumb) {
                    minDiff = (float) Math.abs(lastTouchX - (normalizedToPixel(normalizedMinValue) + thumbHalfWidth));
                    thisPressedThumb = Thumb.MIN;

                    FeatureToggle2.logD("RangeSeekBarView", "evalPressedThumb minPressSlop " + minDiff);
                }
                if (maxClicked && needDrawThumb) {
                    maxDiff = (float) Math.abs(lastTouchX - (normalizedToPixel(normalizedMaxValue) - thumbHalfWidth));
                    thisPressedThumb = Thumb.MAX;
                    FeatureToggle2.logD("RangeSeekBarView", "evalPressedThumb maxPressSlop " + maxDiff);
                }
                if (smartLineValue) {
                    lineDiff = (float) Math.abs(lastTouchX - (normalizedToPixel(normalizedLineValue)));
                    FeatureToggle2.logD("RangeSeekBarView", "evalPressedThumb linePressSlop " + lineDiff);
                    thisPressedThumb = Thumb.LINE;

                }


                // With two hits the closer one wins and equal distances go to MAX or LINE.
                // Example: left frame at 80 (center 96), line at 110, touch at 100: minDiff 4,
                // lineDiff 10, so MIN.
                if (minClicked && maxClicked && needDrawThumb) {
                    if (minDiff < maxDiff) {
                        thisPressedThumb = Thumb.MIN;
                    } else {
                        thisPressedThumb = Thumb.MAX;
                    }
                } else if (minClicked && smartLineValue) {
                    if (minDiff < lineDiff) {
                        thisPressedThumb = Thumb.MIN;

                    } else {
                        thisPressedThumb = Thumb.LINE;

                    }
                } else if (maxClicked && smartLineValue) {
                    if (maxDiff < lineDiff) {
                        thisPressedThumb = Thumb.MAX;

                    } else {
                        thisPressedThumb = Thumb.LINE;

                    }
                }


                // With all three hit, only a strictly smallest distance overrides the pair result
                // above; on a tie the min-versus-max choice stands.
                if (minClicked && maxClicked && smartLineValue) {

                    if (minDiff < maxDiff && minDiff < lineDiff) {

                        thisPressedThumb = Thumb.MIN;

                    }

                    if (maxDiff < minDiff && maxDiff < lineDiff) {

                        thisPressedThumb = Thumb.MAX;

                    }

                    if (lineDiff < minDiff && lineDiff < maxDiff) {

                        thisPressedThumb = Thumb.LINE;

                    }

                }
                if (null != thisPressedThumb) {
                    FeatureToggle2.logD("RangeSeekBarView", "evalPressedThumb choose " + thisPressedThumb.toString() + " : " + x);

                } else {
                    FeatureToggle2.logD("RangeSeekBarView", "evalPressedThumb choose " + "None" + " : " + x);
                }

                pressedThumb = thisPressedThumb;
                // A miss falls back to default handling and leaves no thumb selected.
                if (pressedThumb == null) return super.onTouchEvent(event);
                // Hiding the line during a frame drag makes onDraw pin it to the left frame.
                if (isMaxThumbSelected() || isMinThumbSelected()) {
                    drawLineThumb = false;
                }

                setPressed(true);
                // onStartDrag runs after pressedThumb is set because it reports and checks that
                // thumb.
                onStartDrag();

                thumbPressed = true;

                // Keeps a scrolling parent from intercepting the rest of the gesture.
                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:

                // Moves reported for any pointer other than the active one are ignored.
                final int movePointerId = event.getPointerId(event.getPointerCount() - 1);
                if (pressedThumb != null) {

                    if (movePointerId == activePointerId) {
                        if (isDragging) {
                            trackTouchEvent(event);
                        } else {
                            // When no drag is running, one begins only after x has moved more than
                            // touchSlop from the down position.
                            if (Math.abs(event.getX(event.findPointerIndex(activePointerId)) - lastTouchX) > touchSlop) {
                                setPressed(true);
                                FeatureToggle2.logE("RangeSeekBarView", "没有拖住最大最小值");
                                invalidate();
                                onStartDrag();

                                trackTouchEvent(event);

                                if (getParent() != null)
                                    getParent().requestDisallowInterceptTouchEvent(true);
                            }
                        }

                        // When both thumbs sit at the ends and either one changed since the last
                        // move, the move counts as left overflow. Left and right overflows are
                        // reported once per drag through their guard flags, while moves without
                        // overflow report every time. clearOverflow runs first, so a fixed frame
                        // always reports both flags false.
                        if (notifyWhileDragging && rangeChangeListener != null) {

                            if (normalizedMinValue == 0 && normalizedMaxValue == 1) {
                                if ((normalizedMaxValue != previousNormalizedMax) || (normalizedMinValue != previousNormalizedMin)) {
                                    overflowLeft = true;
                                }

                            }
                            if (overflowLeft) {
                                if (!notifiedMinOnDrag) {
                                    clearOverflow();
                                    ((MediaTrimFrameView.TrimFrameListener) rangeChangeListener).onThumbOverflow(this, getSelectedMinValue(), getSelectedMaxValue(), 2, overflowRight, overflowLeft, pressedThumb);
                                }
                                notifiedMinOnDrag = true;
                            } else if (overflowRight) {
                                if (!notifiedOverflowOnDrag) {
                                    clearOverflow();
                                    ((MediaTrimFrameView.TrimFrameListener) rangeChangeListener).onThumbOverflow(this, getSelectedMinValue(), getSelectedMaxValue(), 2, overflowRight, overflowLeft, pressedThumb);
                                }
                                notifiedOverflowOnDrag = true;
                            } else {
                                clearOverflow();
                                ((MediaTrimFrameView.TrimFrameListener) rangeChangeListener).onThumbOverflow(this, getSelectedMinValue(), getSelectedMaxValue(), 2, overflowRight, overflowLeft, pressedThumb);
                            }

                            // Flags and snapshots are reset after each move so the next move
                            // compares against this one.
                            overflowLeft = false;
                            overflowRight = false;
                            previousNormalizedMin = normalizedMinValue;
                            previousNormalizedMax = normalizedMaxValue;

                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:

                // The closing callback sees the positions from the last move, since
                // trackTouchEvent for the up event runs afterwards.
                thumbPressed = false;

                if (rangeChangeListener != null) {
                    ((MediaTrimFrameView.TrimFrameListener) rangeChangeListener).onThumbDragged(getSelectLineValue(), getSelectedMinValue(), getSelectedMaxValue(), pressedThumb, true, true);
                }

                final int upPointerId = event.getPointerId(event.getPointerCount() - 1);
                if (isDragging && upPointerId == activePointerId) {
                    trackTouchEvent(event);
                }
                // onStopDrag still reads pressedThumb, so the thumb is cleared only after it
                // returns.
                onStopDrag();
                setPressed(false);
                drawLineThumb = true;
                invalidate();
                pressedThumb = null;
                // Guard flags are cleared so the next drag can report overflow again.
                notifiedMinOnDrag = false;
                notifiedOverflowOnDrag = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel sends no closing onThumbDragged and only stops a drag that is running.
                thumbPressed = false;

                if (isDragging) {
                    onStopDrag();
                    setPressed(false);
                }
                drawLineThumb = true;
                invalidate();
                pressedThumb = null;
                notifiedMinOnDrag = false;
                notifiedOverflowOnDrag = false;

                break;
            case MotionEvent.ACTION_POINTER_UP:

                // Decodes the index of the lifted pointer; if it was the active one, the other of
                // the first two pointers takes over and becomes the slop reference.
                final int index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(index);
                if (pointerId == activePointerId) {

                    final int newPointerIndex = index == 0 ? 1 : 0;
                    lastTouchX = event.getX(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                invalidate();
                break;

            // The newest pointer becomes active and its x becomes the slop reference.
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerIndex = event.getPointerCount() - 1;
                lastTouchX = event.getX(pointerIndex);
                activePointerId = event.getPointerId(pointerIndex);
                invalidate();
                break;


        }
        // Returns true for each handled action so the rest of the gesture keeps arriving here.
        return true;
    }

    /**
     * Only fixed frames lose their overflow flags; movable frames keep them for the callback.
     */
    public final void clearOverflow() {
        // always disable overflow for fixed position thumb
        if (isFixedFrame) {
            overflowRight = false;
            overflowLeft = false;
        }
    }

    /**
     * True when x lies within normalValue × thumbHalfWidth of the value's pixel; with a half width
     * of 16 and normalValue 3 that is 48 px either side.
     */
    public final boolean isNearThumb(float x, double thumbPos, double normalValue) {
        return Math.abs(x - normalizedToPixel(thumbPos)) <= normalValue * thumbHalfWidth;
    }

    /**
     * Places the line at the left frame's inner edge as a fraction of view width: min pixel 0 and
     * thumbWidth 33 in a 1000 px view give 0.033.
     */
    public void updateLineFromMin() {
        normalizedLineValue = (normalizedToPixel(normalizedMinValue) + thumbWidth) / (getWidth() * 1.0f);
    }


    public double getNormalizedMinValue() {
        return normalizedMinValue;
    }

    public double getNormalizedMaxValue() {
        return normalizedMaxValue;
    }

    public double getNormalizedLineValue() {
        return normalizedLineValue;
    }

    /**
     * Line pixel shifted left by thumbWidth.
     */
    public float getLinePosValue() {
        float lineDrawValue = normalizedToPixel(normalizedLineValue) - thumbWidth;
        return lineDrawValue;
    }

    /**
     * Right frame pixel less both frame widths and the line; at value 1 in a 1000 px view with
     * widths 33 and 12 this is 922, the track length.
     */
    public float getMaxPosValue() {
        float maxPos = normalizedToPixel(normalizedMaxValue);
        return maxPos - (thumbWidth * 2 + lineWidth);
    }

    public float getMinPosValue() {
        float minPos = normalizedToPixel(normalizedMinValue);
        return minPos;
    }


    /**
     * Set the normalized min value
     **/
    public void setNormalizedMinValue(double value) {
        // Clamps to [0, normalizedMaxValue]: 0.8 with max 0.6 gives 0.6 and a negative value gives
        // 0. normalizedMinTime is left unchanged.
        normalizedMinValue = Math.max(0d, Math.min(1d, Math.min(value, normalizedMaxValue)));
        invalidate();
    }


    /**
     * Set the normalized line value
     **/
    public void setNormalizedLineValue(double value) {
        // Stores the value, then clamps it to the selection or to the whole bar depending on
        // allowLineOutSide.
        normalizedLineValue = value;
        if (allowLineOutSide) {
            resetLineForOutside();
        } else {
            clampLineValue();
        }

        invalidate();
    }

    /**
     * Keeps the line between the left frame's inner edge and a line width before the right frame's
     * inner edge. Example: thumbs at 0.2 and 0.8 in a 1000 px view without padding allow 233/1000
     * to 755/1000, so 0.1 becomes 0.233.
     */
    public final void clampLineValue() {
        double minLineValue = (normalizedToPixel(normalizedMinValue) + thumbWidth) / (getWidth() * 1.0f);
        double maxLineValue = (normalizedToPixel(normalizedMaxValue) - thumbWidth - lineWidth) / (getWidth() * 1.0f);
        normalizedLineValue = Math.max(minLineValue, Math.min(normalizedLineValue, maxLineValue));
    }

    // Keeps the line within the whole bar instead of between the thumbs
    public final void resetLineForOutside() {
        // Same limits as clampLineValue taken at the bar ends 0 and 1, which gives 0.033 to 0.955
        // with thumbWidth 33, lineWidth 12 and a 1000 px view.
        double minLineValue = (normalizedToPixel(0) + thumbWidth) / (getWidth() * 1.0f);
        double maxLineValue = (normalizedToPixel(1) - thumbWidth - lineWidth) / (getWidth() * 1.0f);
        FeatureToggle2.logD("===debug====", "===debug==== resetNormalLineValueForOutSide minLineValue=" + minLineValue + " ,maxLineValue" + maxLineValue + " ,normalizedLineValue=" + normalizedLineValue);
        normalizedLineValue = Math.max(minLineValue, Math.min(normalizedLineValue, maxLineValue));
    }

    /**
     * Set the normalized max value
     **/
    public void setNormalizedMaxValue(double value) {

        // Clamps to [normalizedMinValue, 1]; normalizedMaxTime is left unchanged.
        normalizedMaxValue = Math.max(0d, Math.min(1d, Math.max(value, normalizedMinValue)));
        invalidate();
    }

    /**
     * Sets the minimum selected value
     *
     * @param value Min value to set
     */
    public void setSelectedMinValue(long value) {
        // An empty time range has no span to map, so the min goes to the start, as the max goes to
        // the end in setSelectedMaxValue.
        if (0 == (absoluteMaxValue - absoluteMinValue)) {
            setNormalizedMinValue(0d);
        } else {
            setNormalizedMinValue(timeToNormalized(value));
        }
    }


    /**
     * Sets the maximum selected value
     *
     * @param value Max value to set
     */
    public void setSelectedMaxValue(long value) {
        if (0 == (absoluteMaxValue - absoluteMinValue)) {
            setNormalizedMaxValue(1d);
        } else {
            setNormalizedMaxValue(timeToNormalized(value));
        }
    }


    public long getSelectLineValue() {

        // Converts the line fraction through normalizedToTime.
        return normalizedToTime(normalizedLineValue);
    }

    public long getSelectedMinValue() {


        // Reads normalizedMinTime, not normalizedMinValue.
        long value = normalizedToTime(normalizedMinTime);
        return value;
    }


    public long getSelectedMaxValue() {

        // Reads normalizedMaxTime, not normalizedMaxValue.
        long value = normalizedToTime(normalizedMaxTime);

        return value;
    }


    /**
     * Converts a touch x into a line fraction limited by the right frame, returning 0 before
     * layout. A touch within 0.5 × lineHalfWidth of the line's right edge keeps the current value.
     * Otherwise x stops at the right frame pixel minus thumbWidth and lineWidth, snaps to 0 below
     * two thirds of thumbWidth (integer division), and is divided by the width. Example, 1000 px
     * with max at 1: x 980 becomes 955, giving 0.955; x 15 falls below 22 and gives 0.
     */
    public final double screenToLineValue(float screenCoord) {
        int dx = getWidth();
        if (dx <= 0) {
            return 0d;
        }
        double x = screenCoord;
        float maxValue = normalizedToPixel(normalizedMaxValue);
        float current_width = maxValue;
        float minValue = normalizedToPixel(normalizedMinValue);

        double linePos = Math.abs(screenCoord - normalizedToPixel(normalizedLineValue) - lineWidth);
        double threshold = 0.5f * lineHalfWidth;
        if (linePos <= threshold) {
            return normalizedLineValue;
        }
        if (x <= minValue) {
            x = minValue - (minValue - x);
        } else if (x > minValue) {
            x = minValue + (x - minValue);
        }
        if (x > (current_width - thumbWidth - lineWidth)) {
            x = (current_width - thumbWidth - lineWidth);
        }
        if (x < 2 * thumbWidth / 3) {
            x = 0;
        }
        double ret = (x - 0f) / (dx - 0f);

        FeatureToggle2.logD("RangeSeekBarView", "calculate line value : screenCord = " + screenCoord + "   current_width = " + x + "   maxValue = " + normalizedToPixel(normalizedMaxValue));
        return Math.min(1f, Math.max(0D, ret));
    }


    /**
     * Converts a touch x into a new min (minOrMax 0) or max fraction while keeping the selection
     * at least minShootTime long, and writes normalizedMinTime or normalizedMaxTime as a side
     * effect. overflowRight is reset on entry and set when the finger passes the limit by more
     * than 20 px. pixelPerMs becomes the pixel length of minShootTime: 3000 ms of a 10000 ms range
     * over 922 px gives 276.6 px.
     */
    public final double screenToNormalizedThumb(float screenCoord, int minOrMax) {

        int dx = getWidth();
        if (dx <= 0) {
            return 0d;
        }
        overflowRight = false;
        double x = screenCoord;
        float minValue = normalizedToPixel(normalizedMinValue);
        float maxValue = normalizedToPixel(normalizedMaxValue);

        //minTime to pixel scale ratio
        pixelPerMs = minShootTime / (absoluteMaxValue - absoluteMinValue) * (dx - thumbWidth * 2 - lineWidth);

        // Min branch. A touch within 0.5 × thumbHalfWidth of the left frame's inner edge returns
        // the current value. Otherwise realMaxShowValue is the farthest the left frame may go: the
        // frame-free width minus the space right of the max frame, the minimum length and the
        // line. Example: 1000 px, max at 1000, 276.6 px minimum: 934 − (0 + 276.6 + 12) = 645.4,
        // so touches beyond 645.4 stop there and the result is 0.6454.
        if (minOrMax == 0) {
            double minTouchThumb = Math.abs(screenCoord - normalizedToPixel(normalizedMinValue) - thumbWidth);
            if (minTouchThumb <= 0.5f * thumbHalfWidth) {
                return normalizedMinValue;
            }
            float current_width;
            if (getWidth() - maxValue >= 0) {
                current_width = getWidth() - maxValue;
            } else {
                current_width = 0;
            }
            double realMaxShowValue = getVideoThumbsLengthExcludingTheTwoSideWhiteThumb() - (current_width + pixelPerMs + lineWidth);

            if (x <= minValue) {
                x = minValue - (minValue - x);
            } else if (x > minValue) {
                x = minValue + (x - minValue);
            }

            //limit right drag
            if (x > realMaxShowValue) {
                double offset = x - realMaxShowValue;
                FeatureToggle2.logD("RangeSeekBarView", "Right Going Further by: " + offset);
                if (offset > 20) {
                    overflowRight = true;
                }
            } else {
                realMaxShowValue = x;
            }

            // The time fraction and the returned fraction are the same value, each clamped to [0,
            // 1].
            normalizedMinTime = Math.min(1d, Math.max(0D, (realMaxShowValue - 0f) / (1.0f * dx)));
            double ret = (realMaxShowValue - 0f) / (dx - 0f);
            return Math.min(1d, Math.max(0D, ret));
        }

        // Max branch. A touch within 0.5 × thumbHalfWidth of the right frame's pixel returns the
        // current value. Here the limit is the largest gap allowed right of the max frame: 934 −
        // (minValue + 276.6 + 12). With the min frame at 0 that is 645.4, so a touch at 200 (800
        // px of gap) moves to 1000 − 645.4 = 354.6 and, being 154.6 px past the limit, sets
        // overflowRight.
        if (isNearThumb(screenCoord, normalizedMaxValue, 0.5f)) {
            return normalizedMaxValue;
        }
        double realMaxShowValue = getVideoThumbsLengthExcludingTheTwoSideWhiteThumb() - (minValue + pixelPerMs + lineWidth);

        if (x <= maxValue) {
            x = maxValue - (maxValue - x);
        } else if (x > maxValue) {
            x = maxValue + (x - maxValue);
        }

        //limit left drag
        double rightSpace = getWidth() - x;
        if (rightSpace > realMaxShowValue) {
            x = getWidth() - realMaxShowValue;
            double offset = rightSpace - realMaxShowValue;
            FeatureToggle2.logD("RangeSeekBarView", "Left Going Further by: " + offset);
            if (offset > 20) {
                overflowRight = true;
            }
        } else {
            realMaxShowValue = rightSpace;
        }

        // A gap under two thirds of thumbWidth snaps the max frame to the right edge; with
        // thumbWidth 33 that is any gap below 22 px.
        if (realMaxShowValue < thumbWidth * 2 / 3) {
            x = getWidth();
            realMaxShowValue = 0;
        }

        // The max time fraction is one minus the gap's share of the width: 1 − 0.6454 = 0.3546 in
        // the example above.
        normalizedMaxTime = Math.min(1d, Math.max(0D, 1 - (realMaxShowValue - 0f) / (1.0f * dx)));

        double ret = (x - 0f) / (dx - 0f);

        return Math.min(1d, Math.max(0D, ret));
    }

    private int getVideoThumbsLengthExcludingTheTwoSideWhiteThumb() {
        // Width left after removing both frame bitmaps.
        return getWidth() - thumbWidth * 2;
    }


    /**
     * Converts a normalized value to a Time value
     *
     * @return Time value in ms
     */
    public final long normalizedToTime(double value) {
        // Linear map from fraction to milliseconds: 0.25 over 0 to 10000 gives 2500; the cast
        // truncates toward zero.
        double realNowValue = value * (absoluteMaxValue - absoluteMinValue);
        return (long) (realNowValue + absoluteMinValue);
    }

    /**
     * Inverse of normalizedToTime, returning 0 for an empty range instead of dividing by zero;
     * 2500 over 0 to 10000 gives 0.25.
     */
    public final double timeToNormalized(long time) {
        if (0 == absoluteMaxValue - absoluteMinValue) {
            return 0d;
        }
        return (1D * time - absoluteMinValue) / (absoluteMaxValue - absoluteMinValue);
    }

    /**
     * Converts a normalized value into a pixel position
     *
     * @return position in pixels
     */
    public final float normalizedToPixel(double normalized) {
        // Maps [0, 1] onto the width between the paddings: with 20 px on each side of a 1000 px
        // view, 0.5 lands at 500.
        return (float) (normalized * (getWidth() - getPaddingLeft() - getPaddingRight()) + getPaddingLeft());
    }


    /**
     * One-time setup called by both constructors: loads and rescales the bitmaps, builds the
     * paints, the animator and the draw rectangles. thumbWidth and lineWidth are taken from the
     * scaled bitmaps, and every layout calculation depends on them.
     */
    public final void initView() {

        // Keeps forced dark mode on API 29 and later from recoloring the bar.
        if (Build.VERSION.SDK_INT >= 29) {
            setForceDarkAllowed(false);
        }

        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();

        if (!isFixedFrame) {
            leftFrameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.media_trim_frame_left);
            rightFrameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.media_trim_frame_right);
        } else {
            leftFrameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.media_trim_fixed_frame_left);
            rightFrameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.media_trim_fixed_frame_right);
        }


        lineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.media_trim_frame_line);

        verticalInset = FeatureToggle2.dp2px(getContext(), 10);
        frameStrokeWidth = FeatureToggle2.dp2px(getContext(), 2);

        {
            // Frame bitmaps are rescaled to 11 × 55 dp; the scale is computed from the left
            // bitmap's size and applied to both.
            int incomeW = leftFrameBitmap.getWidth();
            int incomeH = leftFrameBitmap.getHeight();

            int newWidth = FeatureToggle2.dp2px(getContext(), 11);
            int newHeight = FeatureToggle2.dp2px(getContext(), 55);
            float scaleWidth = ((float) newWidth) / incomeW;
            float scaleHeight = ((float) newHeight) / incomeH;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight); // 长和宽放大缩小的比例
            // 得到新的图片
            leftFrameBitmap = Bitmap.createBitmap(leftFrameBitmap, 0, 0, incomeW, incomeH, matrix, true);
            rightFrameBitmap = Bitmap.createBitmap(rightFrameBitmap, 0, 0, incomeW, incomeH, matrix, true);
            thumbWidth = newWidth;
            thumbHalfWidth = newWidth / 2;
        }


        {
            // Line bitmap is rescaled to 4 × 70 dp.
            int incomeW = lineBitmap.getWidth();
            int incomeH = lineBitmap.getHeight();

            int newWidth = FeatureToggle2.dp2px(getContext(), 4);
            int newHeight = FeatureToggle2.dp2px(getContext(), 70);
            float scaleWidth = ((float) newWidth) / incomeW;
            float scaleHeight = ((float) newHeight) / incomeH;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight); // 长和宽放大缩小的比例
            // 得到新的图片
            lineBitmap = Bitmap.createBitmap(lineBitmap, 0, 0, incomeW, incomeH, matrix, true);
            lineWidth = newWidth;
            lineHalfWidth = newWidth / 2;
        }


        int argb = getContext().getResources().getColor(R.color.shadow_color);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(argb);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        thumbFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbFillPaint.setStyle(Paint.Style.FILL);
        thumbFillPaint.setColor(defaultColor);

        minTextPaint.setStrokeWidth(3);
        minTextPaint.setARGB(INITIAL_ALPHA_VALUE, 0x33, 0x33, 0x33);
        minTextPaint.setTextSize(28);
        minTextPaint.setAntiAlias(true);
        minTextPaint.setColor(defaultColor);
        minTextPaint.setTextAlign(Paint.Align.LEFT);

        maxTextPaint.setStrokeWidth(3);
        maxTextPaint.setARGB(INITIAL_ALPHA_VALUE, 0x33, 0x33, 0x33);
        maxTextPaint.setTextSize(28);
        maxTextPaint.setAntiAlias(true);
        maxTextPaint.setColor(defaultColor);
        maxTextPaint.setTextAlign(Paint.Align.RIGHT);
        // Replaces the paint made at field initialization with a partly transparent fill, drawn by
        // onDraw between the frames when needForegroundColor is set.
        foregroundPaint = new Paint();
        foregroundPaint.setAntiAlias(true);
        foregroundPaint.setARGB(0x66, 0xEE, 0x4D, 0x2D);

        // The animator interpolates linearly and repeats without end; its values and length are
        // filled in later by resetAnimValues and resetAnimDuration, and the update listener moves
        // the line on each frame.
        animator = new ValueAnimator();
        AnimationStateListener listener = new AnimationStateListener(this);

        ViewUpdateListener updateListener = new ViewUpdateListener(this);

        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(listener);
        animator.addUpdateListener(updateListener);
        animator.setRepeatCount(ValueAnimator.INFINITE);


        srcRect = new Rect();
        dstRectF = new RectF();
        lineSrcRect = new Rect();
        lineDstRectF = new RectF();

    }


    /**
     * Applies one move to the pressed thumb. Events with several pointers are ignored, and an
     * unreadable active-pointer index ends the call without change. MIN and MAX go through
     * screenToNormalizedThumb and are kept from crossing each other; LINE goes through
     * screenToLineValue or, with allowLineOutSide, a whole-bar version.
     */
    public final void trackTouchEvent(MotionEvent event) {


        if (event.getPointerCount() > 1) return;
        final int pointerIndex = event.findPointerIndex(activePointerId);

        float x;
        try {
            x = event.getX(pointerIndex);
        } catch (Exception e) {
            return;
        }

        if (Thumb.MIN.equals(pressedThumb)) {

            // Min follows the touch but never passes max. With allowLineOutSide the line moves to
            // the left frame's inner edge and is kept within the bar; otherwise it is set to 0 and
            // onDraw, with the line hidden, places it at the left frame.
            normalizedMinValue = Math.max(0d, Math.min(1d, Math.min(screenToNormalizedThumb(x, 0), normalizedMaxValue)));
            if (allowLineOutSide) {
                //out of the box
                normalizedLineValue = (normalizedToPixel(normalizedMinValue) + thumbWidth) / (getWidth() * 1.0f);
                resetLineForOutside();
                invalidate();
            } else {
                resetLineToEdge();
            }
            FeatureToggle2.logD("===debug====", "===debug==== trackTouchEvent min normalizedMinValue=" + normalizedMinValue + " ,normalizedLineValue=" + normalizedLineValue);

        } else if (Thumb.MAX.equals(pressedThumb)) {


            // Max follows the touch but never passes min; with allowLineOutSide the line is
            // recomputed from the same touch x.
            normalizedMaxValue = Math.max(0d, Math.min(1d, Math.max(screenToNormalizedThumb(x, 1), normalizedMinValue)));


            if (allowLineOutSide) {
                setNormalizedLineValue(screenToLineValue(x));
            } else {
                resetLineToEdge();
            }

        } else if (Thumb.LINE.equals(pressedThumb)) {

            // Whole-bar line: x stops at the bar end minus thumbWidth and lineWidth (955 px in a
            // 1000 px view), snaps to 0 below two thirds of thumbWidth, and is divided by the
            // width; setNormalizedLineValue then clamps it to 0.033 to 0.955.
            if (allowLineOutSide) {
                // the line may move over the whole bar, not only between the thumbs
                double lineValue = 0d;
                float dx = getWidth();
                if (!(dx <= 0)) {
                    double lineX = x;
                    float minValue = normalizedToPixel(0);
                    float maxValue = normalizedToPixel(1);
                    double current_width = maxValue - thumbWidth - lineWidth;
                    if (lineX > minValue) {
                        lineX = lineX - minValue + minValue;
                    } else if (lineX <= minValue) {
                        lineX = minValue - (minValue - lineX);
                    }
                    if (!(lineX > current_width)) {
                        current_width = lineX;
                    }
                    if (current_width < thumbWidth * 2 / 3) {
                        current_width = 0;
                    }
                    FeatureToggle2.logD("RangeSeekBarView", "calculate line value : screenCord = " + x + "   current_width = " + current_width + "   maxValue = " + normalizedToPixel(1));
                    lineValue = Math.min(1d, Math.max(0d, (current_width - 0d) / (dx - 0f)));
                }
                setNormalizedLineValue(lineValue);
            } else {
                setNormalizedLineValue(screenToLineValue(x));
            }

            FeatureToggle2.logD("===debug====", "===debug==== trackTouchEvent LINE normalizedMinValue=" + normalizedMinValue + " ,normalizedLineValue=" + normalizedLineValue);


        }

    }

    /**
     * The listener must be a MediaTrimFrameView.TrimFrameListener, since every use casts it to
     * that type.
     */
    public void setOnRangeSeekBarChangeListener(RangeChangeListener listener) {
        this.rangeChangeListener = listener;
    }

    public void setNeedForegroundColor(boolean flag) {
        this.needForegroundColor = flag;
    }

    public void setNeedBackgroundColor(boolean flag) {
        this.needBackgroundColor = flag;
    }

    public void setNeedDrawThumb(boolean flag) {
        this.needDrawThumb = flag;
    }

    public void setTouchDown(boolean flag) {
        this.touchDown = flag;
    }


    public void setMinShootTime(long minShootTime) {
        this.minShootTime = minShootTime;
    }

    /**
     * Set if the handles should be updated while dragging.
     */
    public void setNotifyWhileDragging(boolean flag) {
        notifyWhileDragging = flag;
    }

    public void setAllowLineOutSide(boolean flag) {
        allowLineOutSide = flag;
    }

    /**
     * Called when the user has started dragging
     */
    public void onStartDrag() {
        // Marks the drag as running, tells the trim view's callback which thumb is pressed, and
        // stops the animator so its update listener no longer writes the line during the drag. A
        // min or max drag also sends the line to the matching end.
        FeatureToggle2.logD("RangeSeekBarView", "onStartTrackingTouch...");
        isDragging = true;
        if (null != rangeChangeListener) {
            MediaTrimFrameView.TrimCallback trimCallback = ((MediaTrimFrameView.TrimFrameListener) rangeChangeListener).trimView.trimCallback;
            if (trimCallback != null) {
                trimCallback.onStartTrackingTouch(pressedThumb);
            }
        }
        cancelAnimation();
        if (isMinThumbSelected() || isMaxThumbSelected()) {
            resetLineToEdge();
        }


    }

    public void setPlayStateWhenDrag(boolean playStateWhenDrag) {
        this.playStateWhenDrag = playStateWhenDrag;
    }

    /**
     * Ends the drag and reports the pressed thumb to the trim view's callback.
     */
    public void onStopDrag() {

        FeatureToggle2.logD("RangeSeekBarView", "onStopTrackingTouch...");
        isDragging = false;

        if (null != rangeChangeListener) {
            MediaTrimFrameView.TrimCallback trimCallback = ((MediaTrimFrameView.TrimFrameListener) rangeChangeListener).trimView.trimCallback;
            if (trimCallback != null) {
                trimCallback.onStopTrackingTouch(pressedThumb);
            }
        }

        // Without playback during the drag, releasing the max thumb asks the trim view to seek to
        // the time at the left frame: (scrollPos + min pixel) × averageMsPx, offset by startTime
        // and clamped to [startTime, endTime]. Example: scrollPos 100, min pixel 50, averageMsPx
        // 10.85, startTime 0, endTime 10000 give a seek to 1627 ms.
        if (!playStateWhenDrag) {
            if (rangeChangeListener != null) {

                if (isMaxThumbSelected()) {
                    if (!allowLineOutSide) {
                        resetLineToEdge();
                    }
                    MediaTrimFrameView trimView = ((MediaTrimFrameView.TrimFrameListener) rangeChangeListener).trimView;
                    trimView.maxThumbDragged = true;
                    RangeSeekBarView seekBarView = trimView.rangeSeekBar;
                    float minPosValue;
                    if (seekBarView != null) {
                        minPosValue = seekBarView.getMinPosValue();
                    } else {
                        minPosValue = 0f;
                    }
                    // seek position is taken from the start of the left frame
                    long scrolledTime = (long) ((trimView.scrollPos + minPosValue) * trimView.averageMsPx);
                    long callBackOriginPos = Math.min(Math.max(trimView.startTime, scrolledTime + trimView.startTime), trimView.endTime);
                    if (callBackOriginPos >= 0 && trimView.trimCallback != null) {
                        FeatureToggle2.logD("MediaTrimFrameView", "callBackOriginPos = " + callBackOriginPos + "   minValue = " + minPosValue + "   scrollPos = " + trimView.scrollPos);
                        trimView.trimCallback.onSeekRequested(callBackOriginPos, true, false);
                    }


                }

            }
        } else {

            // With playback during the drag, the animator range and length are rebuilt from the
            // line for a line drag or from the left frame for a thumb drag, and any running
            // animation is then cancelled.
            if (pressedThumb != null && pressedThumb.equals(Thumb.LINE)) {
                FeatureToggle2.logD("RangeSeekBarView", "onStopTrackingTouch resetAnimValues false");
                resetAnimValues(false);
                resetAnimDuration(false);

                animator.setRepeatCount(ValueAnimator.INFINITE);

            } else if (isMinThumbSelected() || isMaxThumbSelected()) {
                FeatureToggle2.logD("RangeSeekBarView", "onStopTrackingTouch resetAnimValues true");
                resetAnimValues(true);
                resetAnimDuration(true);

                animator.setRepeatCount(ValueAnimator.INFINITE);

            }
            if (animator.isRunning()) {
                animator.pause();
                animator.cancel();
            }

            FeatureToggle2.logD("RangeSeekBarView", "startAnimAfterStop...");
        }

    }

    /**
     * Rebuilds the animator's range and length from the left frame or the line only when it is not
     * running; a running animation is left as it is.
     */
    public void resumeAnimation(boolean isLeft) {
        if (animator != null) {
            if (!animator.isRunning()) {
                FeatureToggle2.logD("RangeSeekBarView", "resumeAnim...");
                resetAnimValues(isLeft);
                resetAnimDuration(isLeft);
                animator.setRepeatCount(ValueAnimator.INFINITE);

            }
        }
    }

    /**
     * Thumb constants (min, max and line)
     */
    public enum Thumb {
        /**
         * toString returns these labels instead of the constant names.
         */
        MIN("Thumb.Min"), MAX("Thumb.Max"), LINE("Thumb.Line");

        private String name;

        Thumb(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }


    /**
     * Callback listener interface
     */
    public interface RangeChangeListener {
    }


    /**
     * Animator update hook: each frame stores the animated fraction in the enclosing view's
     * normalizedLineValue and asks for a redraw with postInvalidate, which may be called off the
     * UI thread. Nothing is written once the referenced view has been collected.
     */
    public class ViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        public WeakReference<RangeSeekBarView> viewRef;

        public ViewUpdateListener(RangeSeekBarView view) {
            viewRef = new WeakReference<RangeSeekBarView>(view);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (viewRef == null) {
                return;
            }
            RangeSeekBarView seekBarView = viewRef.get();
            float value = (Float) animation.getAnimatedValue();
            //line position value;then update to screen line
            if (seekBarView != null) {
                normalizedLineValue = value;
                seekBarView.postInvalidate();
            }

        }
    }


    /**
     * On each repeat of the animator, rebuilds its range and length from the left frame, cancels
     * the running animation and calls MediaTrimFrameView.restartPlayback for the trim view. The
     * other callbacks do nothing or only pass a message to FeatureToggle2.logD.
     */
    public class AnimationStateListener implements Animator.AnimatorListener {

        public AnimationStateListener(RangeSeekBarView seekBarView) {
            new WeakReference<RangeSeekBarView>(seekBarView);
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            FeatureToggle2.logD("RangeSeekBarView", "onAnimationEnd = " + animation.getDuration());
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            FeatureToggle2.logD("RangeSeekBarView", "repeat anim value = " + animation.getDuration());
            resetAnimValues(true);
            resetAnimDuration(true);

            animator.setRepeatCount(ValueAnimator.INFINITE);
            if (animator.isRunning()) {
                animator.pause();
                animator.cancel();
            }
            if (rangeChangeListener != null) {
                MediaTrimFrameView.restartPlayback(((MediaTrimFrameView.TrimFrameListener) rangeChangeListener).trimView, true, false);
            }
        }
    }

}
