/*
 * Draws and drives a circular record button. onSizeChanged derives every size from the view's
 * shorter side. onDraw then picks the ring, progress arcs, segment marks, pause marker and center
 * shape from cameraMode and cameraState. Three ValueAnimators feed currentRadius, pauseSweep and
 * recordRadius through weakly held listeners that request redraws. Touches and the end of the
 * expand animation are forwarded to a CameraButtonWrapper, which the callback must be, and that
 * wrapper sets state and mode back on the button.
 */
package com.dalveren.sz.mediasdk.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.log.SzLogger;
import com.dalveren.sz.mediasdk.AttrIds;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

public class CameraButton extends View {
    /**
     * 1 means recording (see isRecording). onDraw also draws progress arcs for states 2 and 3, and
     * uses a flat center for state 3 in mode 0, or for any state but 0 and 2 in modes 1 and 3 when
     * not recording.
     */
    public int cameraState;
    /**
     * 0 and 2 draw a round center dot, while 1 and 3 draw a rounded square while recording. Any
     * other value, including the initial -1, uses the plain drawing branch. The same numbers
     * select the action in PauseAnimationListener.onAnimationEnd.
     */
    public int cameraMode;
    public float size;
    public float dotRadius;
    /**
     * The radius fields act as diameters: circles are drawn with half their value, and maxRadius
     * equals the view size.
     */
    public float maxRadius;
    public float minRadius;
    /**
     * Animated between minRadius and maxRadius by radiusAnimator; it sets the ring size and,
     * through updateArcRect, the progress arc rectangle.
     */
    public float currentRadius;
    public float baseRadius;
    public Paint fillPaint;
    public Paint strokePaint;
    public PauseAnimationListener animatorListener;
    public ValueAnimator radiusAnimator;
    public ValueAnimator ringAnimator;

    public CameraButton.ActionCallback actionCallback;
    public int innerColor;
    public int outerRingColor;
    /**
     * Animated by ringAnimator and used only for the filled center circle of the default drawing
     * branch.
     */
    public float recordRadius;
    public Paint progressPaint;
    public Paint segmentPaint;
    public int progressColor;
    public int segmentColor;
    public ValueAnimator sweepAnimator;
    public float pauseSweep;
    public float pauseEndValue;
    public RectF arcRect;
    public RectF innerRect;
    public int maxProgress;
    public int minProgress;
    public int currentProgress;
    /**
     * Boundaries between recorded segments in progress units; drawProgressArcs sorts this list in
     * place on every draw.
     */
    public ArrayList<Integer> segmentProgresses;
    /**
     * -1 until setFuturePausePoint accepts a value; any value at or below zero hides the marker.
     */
    public int futurePausePoint;
    public boolean hasHitFuturePausePoint;
    /**
     * Remembers whether the last ACTION_DOWN was accepted, so the matching ACTION_UP is forwarded
     * only for accepted touches.
     */
    public boolean touchAccepted;
    public int centerColor;
    public int strokeColor;
    public int gradientStartColor;
    public int gradientEndColor;
    public LinearGradient gradient;
    public float cornerRadius;
    public float borderWidth;
    /**
     * Set together with futurePausePoint and snapped by the rules in setFuturePausePoint;
     * futurePausePointType records which rule applied.
     */
    public int adjustedFuturePausePoint;
    public int futurePausePointType;

    /**
     * True while any of the three animators runs. It makes modes 1 and 3 draw the round dot
     * instead of the rounded square, and it skips handleActionDown on a touch.
     */
    public boolean isAnimating() {
        return this.radiusAnimator.isRunning() || this.sweepAnimator.isRunning() || this.ringAnimator.isRunning();
    }

    public int getCameraMode() {
        return this.cameraMode;
    }

    public int getCurrentProgress() {
        return this.currentProgress;
    }

    public int getFuturePausePoint() {
        return this.futurePausePoint;
    }

    public int getMaxProgress() {
        return this.maxProgress;
    }

    public void setActionCallback(CameraButton.ActionCallback callback) {
        this.actionCallback = callback;
    }

    public void setCameraMode(int mode) {
        this.cameraMode = mode;
    }

    public void setCameraState(int state) {
        this.cameraState = state;
    }

    public boolean isRecording() {
        return this.cameraState == 1;
    }

    public void setHasHitFuturePausePoint(boolean pause) {
        this.hasHitFuturePausePoint = pause;
    }

    public void setMaxProgress(int max) {
        this.maxProgress = max;
    }

    public void setMinProgress(int min) {
        this.minProgress = min;
    }

    public void setProgress(int progress) {
        this.currentProgress = progress;
    }

    public void setFuturePausePoint(int pause) {
        // A value is taken only if it lies strictly between currentProgress and maxProgress and
        // differs from the current point; anything else is ignored and nothing changes.
        if (pause > this.currentProgress && pause < this.maxProgress && this.futurePausePoint != pause) {
            this.futurePausePoint = pause;
            this.adjustedFuturePausePoint = pause;
            // Rounds down to a multiple of 100, e.g. 370 gives 300.
            int nearestHundredPause = (int)(Math.floor(pause / 100.0F) * 100.0D);
            // With minProgress 300 and currentProgress 100, 250 snaps to 200 (type 1), 320 to 300
            // (type 2), 370 to 300 and 400 to 350 (type 3). Each result is raised to at least
            // currentProgress + 1, so the adjusted point stays ahead of progress.
            if (pause < this.minProgress) {
                this.adjustedFuturePausePoint = Math.max(this.currentProgress + 1, nearestHundredPause);
                this.futurePausePointType = 1;
            } else if (pause < this.minProgress + 50) {
                // futurePausePoint was just set to pause, so this tests the last two digits of
                // pause: below 50 it snaps to the hundred, otherwise to the hundred plus 50.
                this.adjustedFuturePausePoint = Math.max(this.currentProgress + 1, nearestHundredPause + (this.futurePausePoint % 100 < 50 ? 0 : 50));
                this.futurePausePointType = 2;
            } else {
                if (nearestHundredPause == pause) {
                    this.adjustedFuturePausePoint = Math.max(this.currentProgress + 1, nearestHundredPause - 50);
                } else {
                    this.adjustedFuturePausePoint = Math.max(this.currentProgress + 1, nearestHundredPause);
                }

                this.futurePausePointType = 3;
            }
            FeatureToggle2.log("TimerPause", "adjustFuturePausePoint: currentProgress = " + this.currentProgress + " minProgress = " + this.minProgress + " futurePausePoint = " + this.futurePausePoint + " adjustedFuturePausePoint = " + this.adjustedFuturePausePoint + " adjustedFuturePausePointType = " + this.futurePausePointType);

        }
    }

    /**
     * Converts progress to degrees, rounded up: with maxProgress 100, progress 33 gives 118.8 and
     * is drawn as 119. maxProgress must not be zero.
     */
    public final float progressToAngle(int progress) {
        return (float)Math.ceil((double)(360.0F * (float)progress / (float)this.maxProgress));
    }

    /**
     * Insets the square on each side by half the border plus half the gap between maxRadius and
     * currentRadius. With maxRadius 200, currentRadius 160 and border 8, the inset is 24 and the
     * rect is 152 wide. That matches the ring drawn with (currentRadius - borderWidth) / 2, so the
     * arcs lie on the ring.
     */
    public final void updateArcRect() {
        this.arcRect.set(this.borderWidth / 2.0F + (this.maxRadius - this.currentRadius) / 2.0F, this.borderWidth / 2.0F + (this.maxRadius - this.currentRadius) / 2.0F, this.maxRadius - this.borderWidth / 2.0F - (this.maxRadius - this.currentRadius) / 2.0F, this.maxRadius - this.borderWidth / 2.0F - (this.maxRadius - this.currentRadius) / 2.0F);
    }

    /**
     * Draws from currentAngle to the angle of progress: a progress arc shortened by a gap, then
     * the gap itself in segmentPaint as a boundary mark. The gap is 2 degrees, or half the span
     * when the span is 4 degrees or less. The -90 offset starts angle 0 at the top. With
     * isEmergency only the mark is drawn. Returns the end angle for the next segment.
     */
    public final float drawSegment(Canvas canvas, int progress, float currentAngle, boolean isEmergency) {
        float angle = this.progressToAngle(progress) - currentAngle;
        float gap = angle <= 4.0F ? angle / 2.0F : 2.0F;
        if (!isEmergency) {
            canvas.drawArc(this.arcRect, -90.0F + currentAngle, angle - gap, false, this.progressPaint);
        }

        canvas.drawArc(this.arcRect, -90.0F + currentAngle + angle - gap, gap, false, this.segmentPaint);
        return currentAngle + angle;
    }

    public final void drawProgressArcs(Canvas canvas) {
        // With no segments and no visible pause marker, one arc covers the whole progress.
        if (this.segmentProgresses.isEmpty() && !this.isFuturePausePointVisible()) {
            canvas.drawArc(this.arcRect, -90.0F, this.progressToAngle(this.currentProgress), false, this.progressPaint);
        } else {
            Collections.sort(this.segmentProgresses);
            float arcOffset = 0.0F;

            // Segments beyond current progress are skipped, so arcOffset ends at the last boundary
            // already reached.
            for (Integer progress : this.segmentProgresses) {
                if (progress <= this.currentProgress) {
                    arcOffset = this.drawSegment(canvas, progress, arcOffset, false);
                }
            }

            // Draws the part recorded since the last boundary, if there is any.
            if (this.progressToAngle(this.currentProgress) - arcOffset > 0.0F) {
                canvas.drawArc(this.arcRect, -90.0F + arcOffset, this.progressToAngle(this.currentProgress) - arcOffset, false, this.progressPaint);
            }

            // The marker starts from arcOffset, so only its gap-sized mark at the future point's
            // angle is drawn.
            if (this.isFuturePausePointVisible()) {
                this.drawSegment(canvas, this.futurePausePoint, arcOffset, true);
            }

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Stops parent views from intercepting the rest of this gesture, so a scrolling parent
        // cannot take over a press on the button.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    public final boolean isFuturePausePointVisible() {
        // Visible only when set, ahead of current progress, below the maximum and not yet reached.
        return this.futurePausePoint > 0 && this.futurePausePoint > this.currentProgress && this.futurePausePoint < this.maxProgress && !this.hasHitFuturePausePoint;
    }

    /**
     * When radiusAnimator is running, cancel also calls PauseAnimationListener.onAnimationEnd,
     * which then acts on the isStartingRecord value left by the last start call.
     */
    public final void cancelAnimations() {
        this.radiusAnimator.cancel();
        this.sweepAnimator.cancel();
        this.ringAnimator.cancel();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Modes 0 and 2 draw the outer ring and a round gradient dot. Progress arcs appear while
        // recording or in states 2 and 3; otherwise only a pending pause marker is shown.
        switch(this.cameraMode) {
            case 0:
            case 2:
                this.updateArcRect();
                this.fillPaint.setShader(this.gradient);
                this.fillPaint.setColor(this.gradientStartColor);
                if (this.isRecording()) {
                    this.strokePaint.setColor(this.outerRingColor);
                    this.strokePaint.setStyle(Paint.Style.STROKE);
                    canvas.drawCircle(this.size / 2.0F, this.size / 2.0F, (this.currentRadius - this.borderWidth) / 2.0F, this.strokePaint);
                    this.drawProgressArcs(canvas);
                    canvas.drawCircle(this.size / 2.0F, this.size / 2.0F, this.dotRadius / 2.0F, this.fillPaint);
                } else {
                    this.strokePaint.setColor(this.outerRingColor);
                    this.strokePaint.setStyle(Paint.Style.STROKE);
                    canvas.drawCircle(this.size / 2.0F, this.size / 2.0F, (this.currentRadius - this.borderWidth) / 2.0F, this.strokePaint);
                    if (this.cameraState == 2 || this.cameraState == 3) {
                        this.drawProgressArcs(canvas);
                    } else if (this.isFuturePausePointVisible()) {
                        this.drawSegment(canvas, this.futurePausePoint, 0.0F, true);
                    }

                    // In mode 0 with state 3, the dot is flat in the ring color instead of the
                    // gradient.
                    if (this.cameraMode == 0 && this.cameraState == 3) {
                        this.fillPaint.setShader((Shader)null);
                        this.fillPaint.setColor(this.outerRingColor);
                    }
                }

                canvas.drawCircle(this.size / 2.0F, this.size / 2.0F, this.dotRadius / 2.0F, this.fillPaint);
                break;
            case 1:
            case 3:
                this.updateArcRect();
                // Modes 1 and 3 show the rounded innerRect while recording, but draw the round dot
                // while any animation runs.
                if (this.isRecording()) {
                    this.strokePaint.setColor(this.outerRingColor);
                    this.strokePaint.setStyle(Paint.Style.STROKE);
                    canvas.drawCircle(this.size / 2.0F, this.size / 2.0F, (this.currentRadius - this.borderWidth) / 2.0F, this.strokePaint);
                    this.drawProgressArcs(canvas);
                    this.fillPaint.setShader(this.gradient);
                    this.fillPaint.setColor(this.gradientStartColor);
                    if (this.isAnimating()) {
                        canvas.drawCircle(this.size / 2.0F, this.size / 2.0F, this.dotRadius / 2.0F, this.fillPaint);
                    } else {
                        canvas.drawRoundRect(this.innerRect, this.cornerRadius, this.cornerRadius, this.fillPaint);
                    }
                } else {
                    this.strokePaint.setColor(this.outerRingColor);
                    this.strokePaint.setStyle(Paint.Style.STROKE);
                    canvas.drawCircle(this.size / 2.0F, this.size / 2.0F, (this.currentRadius - this.borderWidth) / 2.0F, this.strokePaint);
                    // The gradient is used only in states 0 and 2; other states fill the dot with
                    // the ring color.
                    if (this.cameraState != 0 && this.cameraState != 2) {
                        this.fillPaint.setShader((Shader)null);
                        this.fillPaint.setColor(this.outerRingColor);
                    } else {
                        this.fillPaint.setShader(this.gradient);
                        this.fillPaint.setColor(this.gradientStartColor);
                    }

                    if (this.cameraState != 2 && this.cameraState != 3) {
                        if (this.isFuturePausePointVisible()) {
                            this.drawSegment(canvas, this.futurePausePoint, 0.0F, true);
                        }
                    } else {
                        this.drawProgressArcs(canvas);
                    }

                    canvas.drawCircle(this.size / 2.0F, this.size / 2.0F, this.dotRadius / 2.0F, this.fillPaint);
                }
                break;
            // Any other mode, including the initial -1, draws a center circle sized by
            // recordRadius and an outline at minRadius, with no progress.
            default:
                this.strokePaint.setStyle(Paint.Style.STROKE);
                this.strokePaint.setColor(this.strokeColor);
                this.fillPaint.setColor(this.centerColor);
                this.fillPaint.setShader((Shader)null);
                this.fillPaint.setColor(this.centerColor);
                canvas.drawCircle(this.size / 2.0F, this.size / 2.0F, (this.recordRadius - this.borderWidth) / 2.0F - this.borderWidth, this.fillPaint);
                canvas.drawCircle(this.size / 2.0F, this.size / 2.0F, (this.minRadius - this.borderWidth) / 2.0F, this.strokePaint);
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Takes the shorter side, rounded down to an even number so that size / 2 is whole. For
        // 201 x 300 this gives 200, a baseRadius of 160 and a dotRadius of about 62.2.
        this.size = (float)Math.min(w, h);
        this.size -= this.size % 2.0F;
        this.baseRadius = this.size * 0.8F;
        this.dotRadius = this.size * 0.311F;
        // At size 0 the radii and animator values keep what they had before.
        if (this.size != 0.0F) {
            this.maxRadius = this.size;
            this.minRadius = this.baseRadius;
            this.currentRadius = this.baseRadius;
            this.pauseEndValue = this.baseRadius;
            this.pauseSweep = this.baseRadius;
            this.recordRadius = this.baseRadius;
            // The ring animation goes from baseRadius to half of it and back, e.g. 160, 80, 160.
            this.ringAnimator.setFloatValues(this.baseRadius, this.baseRadius / 2.0F, this.baseRadius);
            this.updateArcRect();
            this.radiusAnimator.setFloatValues(this.minRadius, this.maxRadius);
            // A dotRadius-wide square centered in the view, drawn in modes 1 and 3 while
            // recording.
            this.innerRect.set((this.size - this.dotRadius) / 2.0F, (this.size - this.dotRadius) / 2.0F, (this.size - this.dotRadius) / 2.0F + this.dotRadius, (this.size - this.dotRadius) / 2.0F + this.dotRadius);
            // The gradient is built once, at the first non-zero size, and spans the dot
            // vertically.
            if (this.gradient == null) {
                this.gradient = new LinearGradient(this.size / 2.0F, (this.size - this.dotRadius) / 2.0F, this.size / 2.0F, (this.size - this.dotRadius) / 2.0F + this.dotRadius, this.gradientStartColor, this.gradientEndColor, Shader.TileMode.CLAMP);
            }

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button still consumes every event, so nothing below it receives the touch.
        if (!this.isEnabled()) {
            return true;
        }
        // getAction is compared whole, so only ACTION_DOWN and ACTION_UP are handled; cancel and
        // other actions leave touchAccepted unchanged.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // a touch is accepted while recording or when the wrapper's listener allows the current mode
            boolean accepted = false;
            if (this.isRecording()) {
                accepted = true;
            } else if (this.actionCallback != null) {
                // The callback must be a CameraButtonWrapper; any other ActionCallback fails with
                // ClassCastException here and at the other casts.
                CameraButtonWrapper.CameraActionListener listener = ((CameraButtonWrapper) this.actionCallback).listener;
                if (listener != null && listener.isModeEnabled(this.cameraMode)) {
                    accepted = true;
                }
            }
            this.touchAccepted = accepted;
            // A down that comes during an animation is still marked accepted, so the following up
            // reaches handleAction even though handleActionDown was skipped.
            if (this.actionCallback != null && accepted && !this.isAnimating()) {
                ((CameraButtonWrapper) this.actionCallback).handleActionDown(this.cameraMode, this.cameraState);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (this.actionCallback != null && this.touchAccepted) {
                ((CameraButtonWrapper) this.actionCallback).handleAction(this.cameraMode, this.cameraState);
            }
        }
        return true;
    }

    public CameraButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.fillPaint = new Paint();
        this.strokePaint = new Paint();
        this.progressPaint = new Paint();
        this.segmentPaint = new Paint();
        this.arcRect = new RectF();
        this.innerRect = new RectF();
        this.segmentProgresses = new ArrayList();
        // -1 means no future pause point, and cameraMode -1 selects the default drawing branch.
        this.futurePausePoint = -1;
        this.adjustedFuturePausePoint = -1;
        this.cameraState = 0;
        this.cameraMode = -1;
        this.maxProgress = 100;
        this.minProgress = 0;
        this.currentProgress = 0;
        this.touchAccepted = false;
        // Colors and corner radius come from the theme attributes, or the given defaults when
        // absent, and the typed array is recycled right after.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, AttrIds.attrsBeautyPanel, 0, 0);
        this.centerColor = ta.getColor(4, -1);
        this.strokeColor = ta.getColor(5, -1);
        this.segmentColor = ta.getColor(3, -1);
        this.progressColor = ta.getColor(14, -65536);
        this.outerRingColor = ta.getColor(11, -1);
        this.innerColor = ta.getColor(13, -1);
        this.gradientStartColor = ta.getColor(8, ContextCompat.getColor(context, R.color.media_sdk_pick_main_color));
        this.gradientEndColor = ta.getColor(10, ContextCompat.getColor(context, R.color.media_sdk_ee722d));
        this.cornerRadius = ta.getDimension(1, FeatureToggle2.dpToPx(context, 4.0F));
        ta.recycle();
        // keep animators at normal speed regardless of the system duration scale
        try {
            // setDurationScale is found by reflection and called as a static method with a null
            // target; any failure is only logged and construction continues.
            Method method = ValueAnimator.class.getDeclaredMethod("setDurationScale", Float.TYPE);
            method.setAccessible(true);
            method.invoke((Object)null, 1.0F);
        } catch (Exception e) {
            SzLogger.error(e, "", true, false);
        }

        this.borderWidth = AppTools.getDimension(R.dimen.media_sdk_pick_cvb_border_width);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(this.innerColor);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStrokeWidth(this.borderWidth);
        this.strokePaint.setColor(this.innerColor);
        this.segmentPaint.setAntiAlias(true);
        this.segmentPaint.setDither(true);
        this.segmentPaint.setColor(this.segmentColor);
        this.segmentPaint.setStrokeWidth(this.borderWidth);
        this.segmentPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setAntiAlias(true);
        this.progressPaint.setDither(true);
        this.progressPaint.setColor(this.progressColor);
        this.progressPaint.setStrokeWidth(this.borderWidth);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        // ofFloat() with no arguments leaves the animators without values; onSizeChanged and the
        // start methods set them.
        this.radiusAnimator = ValueAnimator.ofFloat();
        this.radiusAnimator.setInterpolator(new AccelerateInterpolator());
        this.radiusAnimator.setDuration(200L);
        // One listener updates currentRadius on every frame and also receives the end event, where
        // the mode-specific action is dispatched.
        this.animatorListener = new PauseAnimationListener(this);
        this.radiusAnimator.addUpdateListener(this.animatorListener);
        this.radiusAnimator.addListener(this.animatorListener);
        this.ringAnimator = ValueAnimator.ofFloat();
        this.ringAnimator.setInterpolator(new AccelerateInterpolator());
        this.ringAnimator.setDuration(300L);
        RingUpdateListener ringListener = new RingUpdateListener(this);
        this.ringAnimator.addUpdateListener(ringListener);
        this.sweepAnimator = ValueAnimator.ofFloat();
        this.sweepAnimator.setDuration(200L);
        ScaleUpdateListener scaleListener = new ScaleUpdateListener(this);
        this.sweepAnimator.addUpdateListener(scaleListener);
    }

    /**
     * cancelAnimations runs before isStartingRecord is cleared, so the end callback of a cancelled
     * expand still sees true and its radius check decides the branch. The shrink itself ends with
     * the flag false, which only restores the wrapper's mode.
     */
    public void startShrink() {
        this.cancelAnimations();
        this.sweepAnimator.setFloatValues(new float[]{this.pauseSweep, this.pauseEndValue});
        this.sweepAnimator.start();
        this.radiusAnimator.setFloatValues(new float[]{this.currentRadius, this.minRadius});
        this.animatorListener.isStartingRecord = false;
        this.radiusAnimator.start();
    }

    /**
     * Grows toward maxRadius. The end callback starts the mode's action only if the radius ends at
     * exactly maxRadius. ValueAnimator sets the end value on its final frame, so this holds unless
     * the animation is cancelled early.
     */
    public void startExpand() {
        this.cancelAnimations();
        this.radiusAnimator.setFloatValues(new float[]{this.currentRadius, this.maxRadius});
        this.animatorListener.isStartingRecord = true;
        this.radiusAnimator.start();
    }

    /**
     * Empty marker type; the code casts it to CameraButtonWrapper to reach that class's listener
     * and handlers.
     */
    public interface ActionCallback {
    }

    /**
     * Each listener holds the button weakly, so a running animator does not keep the view
     * reachable, and postInvalidate requests a redraw from any thread.
     */
    public static class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public WeakReference<CameraButton> buttonRef;

        public ScaleUpdateListener(CameraButton button) {
            this.buttonRef = new WeakReference(button);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (this.buttonRef != null) {
                CameraButton button = (CameraButton)this.buttonRef.get();
                if (button != null) {
                    // Writes pauseSweep, which startShrink uses as the start of the next sweep.
                    button.pauseSweep = (Float)animation.getAnimatedValue();
                    button.postInvalidate();
                }

            }
        }
    }

    public static class RingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public WeakReference<CameraButton> buttonRef;

        public RingUpdateListener(CameraButton button) {
            this.buttonRef = new WeakReference(button);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (this.buttonRef != null) {
                CameraButton button = (CameraButton)this.buttonRef.get();
                if (button != null) {
                    // recordRadius sizes the center circle in the default drawing branch.
                    button.recordRadius = (Float)animation.getAnimatedValue();
                    button.postInvalidate();
                }

            }
        }
    }

    public static class PauseAnimationListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
        public WeakReference<CameraButton> buttonRef;
        /**
         * Set by startExpand (true) and startShrink (false), and read in onAnimationEnd.
         */
        public boolean isStartingRecord = false;

        public PauseAnimationListener(CameraButton button) {
            this.buttonRef = new WeakReference(button);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (this.buttonRef != null) {
                CameraButton button = (CameraButton)this.buttonRef.get();
                if (button != null) {
                    button.currentRadius = (Float)animation.getAnimatedValue();
                    button.postInvalidate();
                }

            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (this.buttonRef != null) {
                CameraButton button = (CameraButton)this.buttonRef.get();
                if (button != null) {
                    ActionCallback callback = button.actionCallback;
                    // Only an expand that finished at full size dispatches by mode; any other end
                    // with a callback restores cameraMode from the wrapper.
                    if (callback != null && this.isStartingRecord && button.currentRadius == button.maxRadius) {
                        int mode = button.cameraMode;
                        CameraButtonWrapper wrapper = (CameraButtonWrapper) callback;
                        if (wrapper.listener != null) {
                            // Modes outside 0 to 3 do nothing here.
                            switch(mode) {
                                case 0:
                                    FeatureToggle2.logDebug("CameraButtonWrapper", "VIDEO_SINGLE_LONG_PRESS");
                                    // Mode 0 starts recording in state 0 when recording is
                                    // allowed; otherwise it reports a refused record action.
                                    if (wrapper.canRecord) {
                                        wrapper.listener.onStartRecord(0);
                                        wrapper.cameraButton.setCameraState(0);
                                        wrapper.scheduleUpdate();
                                    } else {
                                        wrapper.listener.onRecordAction(false, false);
                                    }
                                    break;
                                case 1:
                                    FeatureToggle2.logDebug("CameraButtonWrapper", "VIDEO_SINGLE_TAP");
                                    // When recording is not allowed, mode 1 switches to mode 0
                                    // (and mode 3 below to mode 2) before reporting whether
                                    // recording is allowed.
                                    if (!wrapper.canRecord) {
                                        wrapper.cameraButton.setCameraMode(0);
                                    }
                                    wrapper.listener.onRecordAction(wrapper.canRecord, false);
                                    break;
                                case 2:
                                    FeatureToggle2.logDebug("CameraButtonWrapper", "VIDEO_SEGMENT_LONG_PRESS");
                                    // Mode 2 records only when progress has room, using state 0
                                    // for the first segment (progress 0) and state 2 for later
                                    // ones. If recording is refused but progress is full, e.g. 100
                                    // of 100, the maximum is reported instead of the refusal.
                                    if (wrapper.canRecord && wrapper.cameraButton.getCurrentProgress() < wrapper.cameraButton.getMaxProgress()) {
                                        wrapper.listener.onStartRecord(2);
                                        if (wrapper.cameraButton.getCurrentProgress() == 0) {
                                            wrapper.cameraButton.setCameraState(0);
                                        } else {
                                            wrapper.cameraButton.setCameraState(2);
                                        }
                                        wrapper.scheduleUpdate();
                                    } else if (wrapper.cameraButton.getCurrentProgress() >= wrapper.cameraButton.getMaxProgress()) {
                                        wrapper.listener.onMaxProgressReached();
                                        wrapper.cameraButton.setCameraState(2);
                                        wrapper.scheduleUpdate();
                                    } else {
                                        wrapper.listener.onRecordAction(false, true);
                                    }
                                    break;
                                case 3:
                                    FeatureToggle2.logDebug("CameraButtonWrapper", "VIDEO_SEGMENT_TAP");
                                    // Mode 3 checks for full progress first, so at the maximum it
                                    // reports that whatever canRecord is.
                                    if (wrapper.cameraButton.getCurrentProgress() >= wrapper.cameraButton.getMaxProgress()) {
                                        wrapper.listener.onMaxProgressReached();
                                        wrapper.cameraButton.setCameraState(2);
                                        wrapper.scheduleUpdate();
                                    } else {
                                        if (!wrapper.canRecord) {
                                            wrapper.cameraButton.setCameraMode(2);
                                        }
                                        wrapper.listener.onRecordAction(wrapper.canRecord, true);
                                    }
                                    break;
                            }
                        }
                    } else if (callback != null) {
                        CameraButtonWrapper wrapper = (CameraButtonWrapper) callback;
                        wrapper.cameraButton.setCameraMode(wrapper.cameraMode);
                    }

                }
            }
        }
    }
}
