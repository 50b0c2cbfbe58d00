/*
 * Holds the attribute cache DAO, which the constructor fetches from the database manager's shared
 * DAO map under its key.
 */
package com.dalveren.app.data.store;

import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.dao.AttributeCacheDao;

public class AttributeCacheHolder {
  public AttributeCacheDao attributeCacheDao;

  public AttributeCacheHolder() {
    this.attributeCacheDao = (AttributeCacheDao) DatabaseManager.getInstance().getDaoMap().get("ATTRIBUTE_CACHE_DAO");
  }

}
