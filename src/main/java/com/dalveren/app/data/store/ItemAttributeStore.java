/*
 * Holds the item attribute DAO, fetched from the database manager's DAO map by an instance
 * initializer each time a store is created.
 */
package com.dalveren.app.data.store;

import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.dao.ItemAttributeDao;

public class ItemAttributeStore {

    public ItemAttributeDao itemAttributeDao;

    {
        itemAttributeDao = (ItemAttributeDao) DatabaseManager.getInstance().getDaoMap().get("ITEM_ATTRIBUTE_DAO");
    }

}
