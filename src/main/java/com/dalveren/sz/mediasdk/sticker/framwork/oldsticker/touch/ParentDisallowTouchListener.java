/*
 * Makes the touched view's parent stop intercepting, then passes the event on to
 * MultiTouchListener's own gesture handling.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拦截parent触碰事件，交给自己处理
 */
public abstract class ParentDisallowTouchListener extends MultiTouchListener {

  public ParentDisallowTouchListener(View rotateView, View centerView,
      View containView, boolean enableRotate) {
    super(rotateView, centerView, containView, enableRotate);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // Repeated on each event because a ViewGroup clears the disallow flag when a new gesture
    // begins.
    view.getParent().requestDisallowInterceptTouchEvent(true);
    return super.onTouch(view, event);
  }
}
