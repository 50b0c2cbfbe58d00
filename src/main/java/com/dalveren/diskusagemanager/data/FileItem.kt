/*
 * One file or folder entry: sizes, modification time and path.
 */
package com.dalveren.diskusagemanager.data

data class FileItem(
    val diskSize: Long,
    val fileSize: Long,
    val isFolder: Boolean,
    val lastModifiedTime: Long,
    val path: String
)
