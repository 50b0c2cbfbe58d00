package com.dalveren.app.data.viewmodel;

/**
 * One product search of the user's search history: the keyword and the type of search it was.
 */
public class SearchProductItem {
    private String keyword;
    private int type;

    public static SearchProductItem from(String keyword, int type) {
        SearchProductItem item = new SearchProductItem();
        item.keyword = keyword;
        item.type = type;
        return item;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getType() {
        return type;
    }
}
