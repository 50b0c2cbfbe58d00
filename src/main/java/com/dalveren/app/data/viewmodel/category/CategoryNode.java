package com.dalveren.app.data.viewmodel.category;

import com.dalveren.app.database.orm.bean.DBCategory;

/**
 * A product category as the lists show it: one node of the category tree, read from its stored
 * row.
 */
public class CategoryNode {
    private final DBCategory category;

    public CategoryNode(DBCategory category) {
        this.category = category;
    }

    public String getName() {
        return category.getName();
    }
}
