package com.dalveren.shopeetracker.model;

import com.dalveren.shopeetracker.eventhandler.EventLogger;

/**
 * One event to cache and upload: its type code (see EventUtils), its JSON payload and the time it
 * was recorded.
 */
public abstract class UserAction {
  public final long time;

  public UserAction(long time) {
    this.time = time;
  }

  public abstract String getActionData();

  public abstract int getType();

  /** Logs on the tracker's data executor. */
  public void log() {
    EventLogger.INSTANCE.logAction(this);
  }

  /** Logs on the calling thread. */
  public void syncLog() {
    EventLogger.INSTANCE.syncLogAction(this);
  }
}
