/*
 * Adapts a JSONArray to Kotlin's Iterable so for loops can walk it, each new iterator starting
 * from index zero.
 */
package com.dalveren.marketplacecomponents.jsont.processors

import org.json.JSONArray

class JsonArrayIterable(val array: JSONArray) : Iterable<Any?> {
    override fun iterator(): Iterator<Any?> = ArrayIterator()

    private inner class ArrayIterator : Iterator<Any?> {
        var index = 0
        override fun hasNext(): Boolean = array.length() > index

        // Returns the element at the current index, then advances; calling it after hasNext is
        // false makes JSONArray throw.
        override fun next(): Any? = array[index++]
    }
}
