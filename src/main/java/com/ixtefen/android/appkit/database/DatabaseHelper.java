package com.ixtefen.android.appkit.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixtefen.android.appkit.database.dao.ChatDaoHolder;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * An ORMLite open helper for one database of a {@link DatabaseManager}: it creates the tables of
 * the manager's DAOs and upgrades through the helper's {@link UpgradeHelper}.
 */
public abstract class DatabaseHelper extends OrmLiteSqliteOpenHelper {
  protected final DatabaseManager manager;
  public final String databaseName;

  public DatabaseHelper(Context context, String databaseName, DatabaseManager manager, int version) {
    super(context, databaseName, null, version);
    this.databaseName = databaseName;
    this.manager = manager;
  }

  protected abstract UpgradeHelper __createUpgradeHelper(SQLiteDatabase database, int oldVersion,
      int newVersion);

  @Override
  public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    createTables(connectionSource);
  }

  @Override
  public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
      int newVersion) {
    UpgradeHelper upgradeHelper = __createUpgradeHelper(database, oldVersion, newVersion);
    if (upgradeHelper != null) {
      upgradeHelper.upgrade();
    }
    createTables(connectionSource);
  }

  /** Creates the table of each DAO the manager holds, where it is not there yet. */
  protected void createTables(ConnectionSource connectionSource) {
    if (manager == null) {
      return;
    }
    for (ChatDaoHolder<?, ?> dao : manager.getDaoMap().values()) {
      try {
        TableUtils.createTableIfNotExists(connectionSource, dao.getDataClass());
      } catch (SQLException e) {
        AppLogger.logException(e);
      }
    }
  }
}
