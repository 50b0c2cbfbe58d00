/*
 * Static hooks through which the loader's built-in callback reports success, failure and retry;
 * each method returns without using its arguments.
 */
package com.dalveren.sz.mediasdk.manager;

public final class CallbackDispatcher {

  public static void notifyFailure(MediaCreatorInfoLoader.TaskCallback callback, Object result) {
  }

  public static void notifyRetry(MediaCreatorInfoLoader.TaskCallback callback, String requestId,
      MediaCreatorInfoLoader.LoadTask... tasks) {
  }

  public static void notifySuccess(MediaCreatorInfoLoader.TaskCallback callback, Object result) {
  }
}
