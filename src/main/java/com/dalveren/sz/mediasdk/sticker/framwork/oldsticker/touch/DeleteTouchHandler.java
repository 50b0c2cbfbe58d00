/*
 * Drives a drag-to-delete area for stickers. The constructor's view is the delete area, a
 * ViewGroup whose first child is the delete icon, and handleTouch receives the dragged sticker
 * with its events. A move past the touch slop, or a positive isTapGesture check, shows the area,
 * and a single finger over it turns the icon active. Entering the area shrinks the sticker to zero
 * while enlarging the icon, leaving plays the reverse, and releasing inside removes the sticker
 * unless the last animation started was the regrow. The two animator listeners write
 * originalScaleX, originalScaleY and animating back into this object, and these gate which
 * animation may start next.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;

public class DeleteTouchHandler {

  public final View view;
  /**
   * Scratch rectangle that isPointInView overwrites on every call, so the bounds set in the
   * constructor are replaced before any use.
   */
  public final Rect hitRect;
  public DeleteStateListener listener;
  /**
   * Sticker scale that ScaleRestoreListener captures when a shrink starts; it is zeroed on
   * ACTION_DOWN and used as both the regrow target and the restore value on cancel.
   */
  public float originalScaleX;
  public float originalScaleY;
  /**
   * Set false when a shrink starts and true when a regrow starts; handleTouchUp removes the
   * sticker only while it is false.
   */
  public boolean scaledDown;
  /**
   * Each set is replaced by a fresh one whenever its animation starts; the initial empty sets only
   * let isRunning and cancel be called before the first start.
   */
  public AnimatorSet shrinkAnimatorSet = new AnimatorSet();
  public AnimatorSet growAnimatorSet = new AnimatorSet();
  /**
   * Screen offset buffer that getLocationOnScreen fills inside isPointInView.
   */
  public int[] location = new int[2];
  /**
   * Raw screen coordinates recorded by highlightRing on ACTION_DOWN, or on ACTION_POINTER_DOWN
   * when showDelete is set.
   */
  public int downX, downY;
  public int touchSlop = 0;
  /**
   * Latched true by the first move where isTapGesture returns true, and cleared only on cancel or
   * release.
   */
  public boolean longPressed;

  public DeleteTouchHandler(View view) {
    this.view = view;
    hitRect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
  }

  public void handleTouch(View view, MotionEvent event, boolean showDelete) {

    // AND-ing getAction with its masked form leaves only the masked action, which drops the
    // pointer index so ACTION_POINTER_DOWN and ACTION_POINTER_UP reach their cases.
    int action = event.getAction() & event.getActionMasked();
    switch (action) {
      case MotionEvent.ACTION_MOVE:
        FeatureToggle2.i("DeleteTouchHandler", "==ACTION_MOVE:");

        int overlayX = (int) event.getRawX();
        int overlayY = (int) event.getRawY();

        // With a second finger on screen, the point never counts as over the delete area.
        boolean isPointInView = isPointInView(this.view, overlayX, overlayY) && event
                .getPointerCount() == 1;

        // The delete icon; every path here assumes the delete area is a ViewGroup whose first
        // child is an ImageView.
        ImageView imageView = (ImageView) ((ViewGroup) this.view).getChildAt(0);
        if (imageView != null) {

          if (!longPressed) {
            longPressed = MediaViewUtils
                    .isTapGesture(downX, downY, (int) event.getRawX(), (int) event.getRawY(),
                            event.getDownTime(), event.getEventTime(),
                            300L);
          }

          // Straight-line distance from the down point: a press at (100, 100) that is now at (106,
          // 108) gives sqrt(36 + 64) = 10, which is outside for a slop of 8.
          double xDiff = Math.pow(Math.abs(downX - event.getRawX()), 2);
          double yDiff = Math.pow(Math.abs(downY - event.getRawY()), 2);
          boolean outSide = Math.sqrt(xDiff + yDiff) > touchSlop;

          if (longPressed || outSide) {
            // Only the transition to visible notifies the listener, so onShowDelete(true) fires
            // once each time the area appears.
            if(this.view.getVisibility() != View.VISIBLE) {
              this.view.setVisibility(View.VISIBLE);
              if (listener != null) {
                FeatureToggle2.i("DeleteTouchHandler", "handleTouchDown showDelete:" + true);
                listener.onShowDelete(true);
              }
            }
          }

          imageView.setBackground(AppTools.getDrawable(isPointInView ? R.drawable.media_sticker_bg_photo_editor_delete_ring_active : R.drawable.media_sticker_bg_photo_editor_delete_ring));
          imageView.setImageDrawable(AppTools.getDrawable(isPointInView ? R.drawable.media_sticker_ic_photo_editor_delete_active : R.drawable.media_sticker_ic_photo_editor_delete));

          // When the finger leaves mid-animation, the shrink is cancelled, its
          // ScaleRestoreListener puts the sticker back at the captured scale, and any icon
          // enlargement drops back to 1.
          if (!isPointInView && animating) {
            shrinkAnimatorSet.cancel();
            animating = false;
            if (imageView.getScaleX() > 1f || imageView.getScaleY() > 1f) {
              imageView.setScaleX(1.0f);
              imageView.setScaleY(1.0f);
            }
          }

          // These animators target the view parameter, which is the sticker, not this.view: the
          // sticker goes from its current scale to 0 while the icon grows from 1 to 1.5 over 300
          // ms.
          if (isPointInView
                  && !shrinkAnimatorSet.isRunning() && !animating) {
            FeatureToggle2.i("move>>", " start mAnimatorSet");

            // shrink sticker && enlarge delete view
            ObjectAnimator animatorSx = ObjectAnimator.ofFloat(view, View.SCALE_X, view.getScaleX(), 0.0f);
            ObjectAnimator animatorSy = ObjectAnimator.ofFloat(view, View.SCALE_Y, view.getScaleY(), 0.0f);
            ObjectAnimator animatorDx = ObjectAnimator.ofFloat(imageView, View.SCALE_X, 1.0f, 1.5f);
            ObjectAnimator animatorDy = ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 1.0f, 1.5f);

            animatorSx.setRepeatMode(ValueAnimator.RESTART);
            animatorSy.setRepeatMode(ValueAnimator.RESTART);
            animatorDx.setRepeatMode(ValueAnimator.RESTART);
            animatorDy.setRepeatMode(ValueAnimator.RESTART);

            // A new set each time, so the listener added below is the only one attached to it.
            shrinkAnimatorSet = new AnimatorSet();
            shrinkAnimatorSet.playTogether(animatorSx, animatorSy, animatorDx, animatorDy);
            shrinkAnimatorSet.setDuration(300);

            shrinkAnimatorSet.addListener(new ScaleRestoreListener(this, view));
            shrinkAnimatorSet.start();

            scaledDown = false;
            if (listener != null)
              listener.onStickerShrink();
          } else if (!isPointInView
                  && view != null
                  && view.getScaleX() < originalScaleX
                  && !growAnimatorSet.isRunning()
                  && !animating) {
            // Reached only after a shrink has recorded a positive originalScaleX and the sticker
            // is now below it; because ACTION_DOWN zeroes that value, a gesture that never shrank
            // cannot regrow. Example: with a captured scale of 1.2 and the sticker at 0.4, it
            // animates from 0 back to 1.2.
            FeatureToggle2.i("move>>", " start animatorSet2>>");

            // enlarge sticker && minimize delete view
            float deletableScaleX = originalScaleX;
            float deletableScaleY = originalScaleY;

            ObjectAnimator animatorSx = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.0f, deletableScaleX);
            ObjectAnimator animatorSy = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.0f, deletableScaleY);

            ObjectAnimator animatorDx =
                    ObjectAnimator.ofFloat(imageView, View.SCALE_X, 1.5f, 1.0f);
            ObjectAnimator animatorDy =
                    ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 1.5f, 1.0f);

            animatorSx.setRepeatMode(ValueAnimator.RESTART);
            animatorSy.setRepeatMode(ValueAnimator.RESTART);
            animatorDx.setRepeatMode(ObjectAnimator.RESTART);
            animatorDy.setRepeatMode(ObjectAnimator.RESTART);

            growAnimatorSet = new AnimatorSet();
            growAnimatorSet.playTogether(animatorSx, animatorSy, animatorDx, animatorDy);
            growAnimatorSet.setDuration(300);

            growAnimatorSet.addListener(
                    new ScaleResetListener(this, view, deletableScaleX, deletableScaleY));
            growAnimatorSet.start();

            scaledDown = true;
            if (listener != null)
              listener.onStickerRestore();
          }
        }
        break;

      case MotionEvent.ACTION_DOWN:
        FeatureToggle2.i("DeleteTouchHandler", "==ACTION_DOWN:");
        // No shrink has run yet in this gesture.
        originalScaleX = 0f;
        originalScaleY = 0f;

        // Records the down point for the slop and tap checks and styles the icon, in case the
        // press starts inside the area.
        highlightRing(event);

        break;

      case MotionEvent.ACTION_POINTER_DOWN:
        if(showDelete) {
          FeatureToggle2.i("DeleteTouchHandler", "==ACTION_POINTER_DOWN:");

          highlightRing(event);
        }
        break;

      case MotionEvent.ACTION_CANCEL:
        if(longPressed) {
          longPressed = false;
        }

        if (shrinkAnimatorSet.isRunning()) {
          shrinkAnimatorSet.cancel();
        }
        // Snaps a shrunk sticker back to its captured scale unless a regrow is running; in a
        // gesture with no shrink, originalScaleX is still 0 and the check fails.
        if (view != null && !growAnimatorSet.isRunning() && view.getScaleX() < originalScaleX) {
          view.setScaleX(originalScaleX);
          view.setScaleY(originalScaleY);
        }

        // A cancelled gesture never removes the sticker. It restores a shrunk sticker and hides the
        // delete area.
        this.view.setVisibility(View.GONE);
        if (listener != null) {
          FeatureToggle2.i("DeleteTouchHandler", "handleTouchCancel showDelete:" + false);
          listener.onShowDelete(false);
        }

        break;
      case MotionEvent.ACTION_UP:
        FeatureToggle2.i("DeleteTouchHandler", "==ACTION_UP:");
        handleTouchUp(view, event);
        break;

      case MotionEvent.ACTION_POINTER_UP:
        if(showDelete) {
          FeatureToggle2.i("DeleteTouchHandler", "==ACTION_POINTER_UP:");
          handleTouchUp(view, event);
        }
        break;
    }
  }

  /**
   * Ends a gesture by clearing the latched long press, then either removing the sticker or
   * cancelling a running shrink, and in every case hiding the area and reporting
   * onShowDelete(false).
   */
  public final void handleTouchUp(View view, MotionEvent event) {
    if(longPressed) {
      longPressed = false;
    }

    int overlayX = (int) event.getRawX();
    int overlayY = (int) event.getRawY();

    boolean isPointInView = isPointInView(this.view, overlayX, overlayY) && event
            .getPointerCount() == 1;

    // View.setForeground is only available from API 23; this clears any foreground set on the
    // icon.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      final View childAt = ((ViewGroup) this.view).getChildAt(0);
      childAt.setForeground(null);
    }

    if (!isPointInView || scaledDown) {
      if (shrinkAnimatorSet.isRunning()) {
        shrinkAnimatorSet.cancel();
      }
    } else {
      // If scaledDown is false, we should remove sticker
      if (listener != null) {
        listener.onRemoveView(view);
      }
    }
    this.view.setVisibility(View.GONE);
    if (listener != null) {
      FeatureToggle2.i("DeleteTouchHandler", "handleTouchUp showDelete:" + false);
      listener.onShowDelete(false);
    }
  }

  /**
   * Stores the press point and styles the icon: the active ring at scale 1.5 when the point is
   * inside the delete area, the normal ring at scale 1 otherwise. Unlike the move check, it
   * ignores the pointer count.
   */
  public final void highlightRing(MotionEvent event) {
    downX = (int) event.getRawX();
    downY = (int) event.getRawY();

    boolean isPointInView = isPointInView(this.view, downX, downY);
    ImageView imageView = (ImageView) ((ViewGroup) this.view).getChildAt(0);
    if (imageView != null) {
      imageView.setBackground(AppTools.getDrawable(isPointInView ? R.drawable.media_sticker_bg_photo_editor_delete_ring_active : R.drawable.media_sticker_bg_photo_editor_delete_ring));
      imageView.setImageDrawable(AppTools.getDrawable(isPointInView ? R.drawable.media_sticker_ic_photo_editor_delete_active : R.drawable.media_sticker_ic_photo_editor_delete));
      imageView.setScaleX(isPointInView ? 1.5f : 1f);
      imageView.setScaleY(isPointInView ? 1.5f : 1f);
    }
  }

  /**
   * Builds the view's screen rectangle by shifting its drawing rect by its on-screen position,
   * then tests raw coordinates against it; Rect.contains includes the left and top edges and
   * excludes the right and bottom.
   */
  public final boolean isPointInView(View view, int x, int y) {
    view.getDrawingRect(hitRect);
    view.getLocationOnScreen(location);
    hitRect.offset(location[0], location[1]);
    return hitRect.contains(x, y);
  }

  /**
   * Set true by both animator listeners on start, and cleared by a cancelled shrink or when the
   * finger leaves during an animation; while it is true, neither shrink nor regrow starts.
   */
  public boolean animating;

  /**
   * Callbacks for the area being shown or hidden, a shrink or regrow starting, and a release that
   * should remove the given sticker view.
   */
  public interface DeleteStateListener {

    void onShowDelete(boolean showDelete);

    void onStickerRestore();

    void onStickerShrink();

    void onRemoveView(View view);
  }

}
