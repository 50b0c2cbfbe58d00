/*
 * When run, removes the request's id from BaseInteractor.pendingJobs, then passes the stored task
 * to a.e.
 */
package com.dalveren.android.pluginchat.domain.interactor.base;

public final class CallbackCleanupTask implements Runnable {
   public final BaseInteractor.Request listener;
   public final org.androidannotations.api.a.c task;

   @Override
   public final void run() {
      BaseInteractor.pendingJobs.remove(this.listener.id);
      org.androidannotations.api.a.e(this.task);
   }

   public CallbackCleanupTask(BaseInteractor.Request listener, org.androidannotations.api.a.c task) {
      this.listener = listener;
      this.task = task;
   }
}
