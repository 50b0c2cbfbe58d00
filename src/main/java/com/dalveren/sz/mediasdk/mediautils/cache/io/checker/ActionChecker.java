/*
 * Base link in a chain of checkers keyed by resource type. check hands an action to handle when
 * its resType equals this link's actionType, and otherwise passes it to next. Subclasses deliver
 * results through runOnMainThread.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.checker;

import android.os.Looper;

import com.ixtefen.android.appkit.thread.ThreadHelper;
import com.dalveren.sz.mediasdk.mediautils.bean.SafeRunnable;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;

public abstract class ActionChecker {
    public final int actionType;
    public ActionChecker next;

    public abstract void handle(MediaWriteAction action);

    public ActionChecker(int actionType) {
        this.actionType = actionType;
    }

    public void check(MediaWriteAction action) {
        if (action.resType == actionType) {
            handle(action);
        } else {
            // next is followed without a null test, so the chain must hold a link for every
            // resType passed in.
            next.check(action);
        }
    }

    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadHelper.getInstance().handler.post(new SafeRunnable(runnable));
        } else {
            runnable.run();
        }
    }
}
