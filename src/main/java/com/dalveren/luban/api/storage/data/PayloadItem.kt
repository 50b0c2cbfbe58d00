/*
 * Describes one file or folder entry with its sizes.
 */
package com.dalveren.luban.api.storage.data

data class PayloadItem(
    var isFolder: Boolean = false,
    var path: String = "",
    var fileSize: Long = -1L,
    var diskSize: Long = -1L,
    var lastModifyInternal: Long = -1,
) {
    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, toString and copy,
     * and the transient field is skipped by serialization.
     */
    @Transient
    var level = -1
}
