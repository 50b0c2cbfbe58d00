package com.dalveren.marketplacecomponents

/** Adds [other]'s entries to these bindings, replacing entries of the same name; null adds none. */
fun MutableMap<String, Any?>.mergeBindings(other: Map<String, Any?>?) {
    if (other != null) {
        putAll(other)
    }
}
