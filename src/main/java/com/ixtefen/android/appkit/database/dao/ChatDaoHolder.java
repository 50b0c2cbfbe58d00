package com.ixtefen.android.appkit.database.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;

import java.sql.SQLException;

/** Holds the ORMLite DAO of one table of a {@link DatabaseHelper}'s database. */
public class ChatDaoHolder<T, ID> {
  private final Class<T> dataClass;
  private final Dao<T, ID> dao;

  public ChatDaoHolder(DatabaseHelper helper, Class<T> dataClass) {
    this.dataClass = dataClass;
    try {
      this.dao = DaoManager.createDao(helper.getConnectionSource(), dataClass);
    } catch (SQLException e) {
      throw new IllegalStateException("No DAO for " + dataClass, e);
    }
  }

  public Dao<T, ID> getDao() {
    return dao;
  }

  public Class<T> getDataClass() {
    return dataClass;
  }
}
