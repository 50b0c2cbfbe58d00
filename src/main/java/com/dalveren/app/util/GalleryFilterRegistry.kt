package com.dalveren.app.util

import com.dalveren.app.data.viewmodel.GalleryItemInfo

/**
 * Filters for the photo picker, kept under a code that travels in the picker's intent ("filterCode").
 */
object GalleryFilterRegistry {
    @JvmField
    val filters = HashMap<String, Filter>()

    interface Filter {
        fun matchesMinSize(item: GalleryItemInfo): Boolean

        fun getErrorMessage(): String
    }
}
