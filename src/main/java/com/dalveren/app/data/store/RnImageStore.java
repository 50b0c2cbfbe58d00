/*
 * Holds the RNImageDao taken from DatabaseManager when the store is created.
 */
package com.dalveren.app.data.store;

import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.dao.RNImageDao;

public class RnImageStore {
    public RNImageDao rnImageDao = DatabaseManager.getInstance().getRnImageDao();
}
