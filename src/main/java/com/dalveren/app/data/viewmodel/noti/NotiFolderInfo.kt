package com.dalveren.app.data.viewmodel.noti

/**
 * A notification folder (by type) and how many unread items it holds.
 */
data class NotiFolderInfo(val folderType: Int, val count: Int)
