package com.dalveren.app.tracking.impression

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject

/**
 * Counts the rows of a list as seen while its page is shown (between [onStart] and [onStop]): a row
 * that comes into view (its adapter reports the attach) hands the record of the item
 * [itemProvider] gives for its position to [onImpressions]. Items that are no [ImpressionItem] are
 * not counted; a record is reported once while it stays in view, and again once it has left the
 * view or the page has been shown anew.
 */
class RecyclerViewImpressionObserver2(
    val recyclerView: RecyclerView,
    val onImpressions: (List<JsonObject>) -> Unit
) {
    @JvmField
    var itemProvider: ((Any?) -> Any?)? = null

    private var started = false
    private val reported = HashSet<JsonObject>()
    private val shown = HashMap<Int, JsonObject>()

    /** The page is shown: the rows in view now are counted. */
    fun onStart() {
        started = true
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        if (first < 0) {
            return
        }
        val records = ArrayList<JsonObject>()
        for (position in first..layoutManager.findLastVisibleItemPosition()) {
            recordAt(position)?.let { records.add(it) }
        }
        if (records.isNotEmpty()) {
            onImpressions(records)
        }
    }

    /** The page is hidden: nothing is counted until it is shown again, and then everything anew. */
    fun onStop() {
        started = false
        reported.clear()
        shown.clear()
    }

    fun onItemAttached(position: Int) {
        if (!started) {
            return
        }
        recordAt(position)?.let { onImpressions(listOf(it)) }
    }

    fun onItemDetached(position: Int) {
        shown.remove(position)?.let { reported.remove(it) }
    }

    private fun recordAt(position: Int): JsonObject? {
        val record = (itemProvider?.invoke(position) as? ImpressionItem)?.getImpressionData() ?: return null
        if (!reported.add(record)) {
            return null
        }
        shown[position] = record
        return record
    }
}
