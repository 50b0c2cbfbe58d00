package com.dalveren.app.util

/** Resource constants the components hand out; EMPTY_LABELS is the label list of a picker without labels. */
class ResourceHelper {
    companion object {
        @JvmField
        val EMPTY_LABELS: Array<String> = arrayOf()
    }
}
