package com.ixtefen.android.appkit.database;

import com.ixtefen.android.appkit.database.dao.ChatDaoHolder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Opens one user's database and holds its DAOs by name. A subclass names the database
 * ({@link #getDbPrefix()} and {@link #__getUserId()}), builds its helper and registers its DAOs.
 */
public abstract class DatabaseManager {
  protected DatabaseHelper mDBHelper;
  private final Map<String, ChatDaoHolder<?, ?>> daoMap = new ConcurrentHashMap<>();

  protected abstract String getDbPrefix();

  protected abstract void __initDao();

  protected abstract int __getUserId();

  protected abstract DatabaseHelper __createDatabaseHelper(String databaseName,
      DatabaseManager databaseManager);

  /** The database file of the current user: prefix, user id. */
  public String getDatabaseName() {
    return getDbPrefix() + "_" + __getUserId() + ".db";
  }

  /** Opens the current user's database (closing one opened before) and registers its DAOs. */
  public synchronized void init() {
    close();
    mDBHelper = __createDatabaseHelper(getDatabaseName(), this);
    __initDao();
  }

  public synchronized void close() {
    daoMap.clear();
    if (mDBHelper != null) {
      mDBHelper.close();
      mDBHelper = null;
    }
  }

  protected void registerDao(String name, ChatDaoHolder<?, ?> dao) {
    daoMap.put(name, dao);
  }

  public Map<String, ChatDaoHolder<?, ?>> getDaoMap() {
    return daoMap;
  }

  public DatabaseHelper getDatabaseHelper() {
    return mDBHelper;
  }
}
