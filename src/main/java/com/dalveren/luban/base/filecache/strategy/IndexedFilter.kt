/*
 * Sequence predicate that keeps items below index maxIndex and adds each later item to collected.
 */
package com.dalveren.luban.base.filecache.strategy

import java.io.File

class IndexedFilter(
    val maxIndex: Int,
    val collected: ArrayList<File>
) : Function1<IndexedValue<File>, Boolean> {

    override fun invoke(indexedFile: IndexedValue<File>): Boolean {
        return if (indexedFile.index >= maxIndex) {
            collected.add(indexedFile.value)
            false
        } else true
    }
}
