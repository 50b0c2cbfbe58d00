package com.ixtefen.android.appkit.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * Brings a database from one schema version to another by running, in order, each script whose
 * version lies after the old version and not after the new one.
 */
public abstract class UpgradeHelper {
  protected final SQLiteDatabase database;
  protected final int oldVersion;
  protected final int newVersion;

  public UpgradeHelper(SQLiteDatabase database, int oldVersion, int newVersion) {
    this.database = database;
    this.oldVersion = oldVersion;
    this.newVersion = newVersion;
  }

  protected abstract List<? extends UpgradeScript> getAllUpgradeScripts();

  public void upgrade() {
    List<? extends UpgradeScript> scripts = getAllUpgradeScripts();
    if (scripts == null) {
      return;
    }
    for (int version = oldVersion + 1; version <= newVersion; version++) {
      for (UpgradeScript script : scripts) {
        if (script != null && script.getVersion() == version) {
          script.execute(database);
        }
      }
    }
  }
}
