/*
 * Runnable that deletes the RAM usage journal's file while holding the journal object's own lock,
 * so the delete is ordered with other code locking it.
 */
package com.dalveren.app.util.device.memory;

public final class DeleteTask implements Runnable {

  public static final DeleteTask INSTANCE = new DeleteTask();

  @Override
  public final void run() {
    final RamUsageJournal journal = RamUsageJournal.INSTANCE;
    synchronized (journal) {
      //noinspection ResultOfMethodCallIgnored
      journal.getJournalFile().delete();
    }
  }
}
