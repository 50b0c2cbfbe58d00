package com.dalveren.app.data.viewmodel.noti

import android.util.SparseArray

/**
 * The unread count of each notification folder, keyed by folder type.
 */
class FolderNotiBadgeInfo(val counts: SparseArray<Int>) {
    fun getCount(folderType: Int): Int = counts.get(folderType) ?: 0
}
