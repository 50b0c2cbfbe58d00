package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A product category.
 */
@DatabaseTable(tableName = "sp_category")
public class DBCategory {
    @DatabaseField(columnName = "catId", id = true)
    private int catId;
    @DatabaseField(columnName = "parentId")
    private int parentId;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "image")
    private String image;
    @DatabaseField(columnName = "sortWeight")
    private int sortWeight;

    public DBCategory() {
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSortWeight() {
        return sortWeight;
    }

    public void setSortWeight(int sortWeight) {
        this.sortWeight = sortWeight;
    }
}
