package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Which attribute values a model (variant) of an item stands for.
 */
@DatabaseTable(tableName = "sp_model_attr_id_map")
public class DBModelAttrIdMap {
    @DatabaseField(columnName = "modelId", id = true)
    private long modelId;
    @DatabaseField(columnName = "itemId")
    private long itemId;
    @DatabaseField(columnName = "attrIds")
    private String attrIds;

    public DBModelAttrIdMap() {
    }

    public long getModelId() {
        return modelId;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getAttrIds() {
        return attrIds;
    }

    public void setAttrIds(String attrIds) {
        this.attrIds = attrIds;
    }
}
