/*
 * Wraps a Runnable so that an Exception thrown by its task is printed instead of escaping the
 * calling thread.
 */
package com.dalveren.sz.mediasdk.mediautils.bean;

public class SafeRunnable implements Runnable {
   public Runnable task;

   public SafeRunnable(Runnable task) {
      this.task = task;
   }

   public void run() {
      try {
         this.task.run();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
