/*
 * Unwraps an IndexedValue back to its File after index filtering.
 */
package com.dalveren.luban.base.filecache.strategy

import java.io.File

object PairToFileMapper : Function1<IndexedValue<File>, File> {

    override fun invoke(kv: IndexedValue<File>): File {
        return kv.value
    }
}
