package com.dalveren.android.pluginchat.domain.interactor.base;

/**
 * Removes the request's entry from pendingJobs by its id, then runs the task in the background.
 */
public final class CallbackCleanupTask implements Runnable {
   public final CallbackInteractor.Request2 listener;
   public final org.androidannotations.api.BackgroundExecutor.Task task;

   @Override
   public final void run() {
      CallbackInteractor.Companion.getPendingJobs().remove(this.listener.getId());
      org.androidannotations.api.BackgroundExecutor.execute(this.task);
   }

   public CallbackCleanupTask(CallbackInteractor.Request2 listener, org.androidannotations.api.BackgroundExecutor.Task task) {
      this.listener = listener;
      this.task = task;
   }
}
