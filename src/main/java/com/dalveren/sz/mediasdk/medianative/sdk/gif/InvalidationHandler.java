/*
 * Relays messages posted to the main thread to a GifDrawable that it holds only weakly, so a
 * queued message never keeps the drawable alive. A message whose what equals MSG_TYPE_INVALIDATION
 * makes the drawable redraw. Any other what value is passed to every registered AnimationListener
 * as its completion argument.
 */
package com.dalveren.sz.mediasdk.medianative.sdk.gif;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class InvalidationHandler extends Handler {
    public static final int MSG_TYPE_INVALIDATION = -1;

    private final WeakReference<GifDrawable> mDrawableRef;
    public InvalidationHandler(GifDrawable drawable) {
        super(Looper.getMainLooper());
        mDrawableRef = new WeakReference<>(drawable);
    }
    @Override
    public void handleMessage(Message msg) {
        final GifDrawable drawable = mDrawableRef.get();
        // If the drawable has already been collected, the message is dropped without effect.
        if (drawable == null) {
            return;
        }
        if (msg.what == MSG_TYPE_INVALIDATION) {
            drawable.invalidateSelf();
        } else {
            for (final AnimationListener listener : drawable.mListeners) {
                listener.onAnimationCompleted(msg.what);
            }
        }
    }
}
