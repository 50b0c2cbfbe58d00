/*
 * Holds a process-wide list of strings and a plain monitor object. ArrayList has no locking of its
 * own, so code that uses the list concurrently must synchronize outside it.
 */
package com.dalveren.app.application;

import java.util.ArrayList;
import java.util.List;

public final class PendingActions {

  public static final PendingActions INSTANCE;
  public static final List<String> pendingList;
  public static final Object lock;


  static {
    PendingActions instance = new PendingActions();
    INSTANCE = instance;
    List<String> list = new ArrayList<>();
    pendingList = list;
    lock = new Object();
  }
}
