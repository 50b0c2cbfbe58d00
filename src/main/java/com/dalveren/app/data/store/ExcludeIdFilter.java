/*
 * Item filter that passes only the items, cast to Integer, that the excluded id list does not
 * contain.
 */
package com.dalveren.app.data.store;

import com.dalveren.app.util.ItemFilter;

import java.util.List;

public class ExcludeIdFilter implements ItemFilter {
    public final List excludedIds;

    public ExcludeIdFilter(IdListStore idListStore, List list) {
        this.excludedIds = list;
    }

    @Override
    public boolean shouldInclude(Object obj) {
        return !this.excludedIds.contains((Integer) obj);
    }
}
