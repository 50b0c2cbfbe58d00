/*
 * Orders payload items by ascending level, so items with smaller levels sort first.
 */
package com.dalveren.luban.module.storage.business

import com.dalveren.luban.api.storage.data.PayloadItem

class LevelComparator : Comparator<PayloadItem> {
    override fun compare(o1: PayloadItem, o2: PayloadItem): Int {
        return compareValues(o1.level, o2.level)
    }
}
