package com.dalveren.inappupdate.store.model

/**
 * A dotted version name such as "2.99.10", ordered part by part as numbers; a missing part
 * counts as 0 and a part that is not a number as its leading digits.
 */
data class Version(val name: String) : Comparable<Version> {

    private val parts: List<Int>
        get() = name.split(".").map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }

    override fun compareTo(other: Version): Int {
        val mine = parts
        val theirs = other.parts
        for (i in 0 until maxOf(mine.size, theirs.size)) {
            val diff = mine.getOrElse(i) { 0 }.compareTo(theirs.getOrElse(i) { 0 })
            if (diff != 0) {
                return diff
            }
        }
        return 0
    }
}
