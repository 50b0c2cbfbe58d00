/*
 * Holds the ModelAttrIdMapDao, looked up once under "MODEL_ATTR_ID_MAP_DAO" at construction and
 * exposed as a public field.
 */
package com.dalveren.app.data.store;

import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.dao.ModelAttrIdMapDao;

public class ModelAttrIdMapStore {

    public ModelAttrIdMapDao modelAttrIdMapDao;

    public ModelAttrIdMapStore() {
        modelAttrIdMapDao = (ModelAttrIdMapDao) DatabaseManager.getInstance().getDaoMap().get("MODEL_ATTR_ID_MAP_DAO");
    }
}
