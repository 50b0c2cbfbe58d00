package com.ixtefen.android.appkit.database;

import android.database.sqlite.SQLiteDatabase;

/** One schema step: the version it brings the database to, and the statements that do it. */
public interface UpgradeScript {
  int getVersion();

  void execute(SQLiteDatabase database);
}
