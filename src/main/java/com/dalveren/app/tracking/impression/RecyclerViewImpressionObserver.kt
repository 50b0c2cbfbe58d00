package com.dalveren.app.tracking.impression

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTrackerV3

/**
 * Watches a list: whenever its scrolling settles, the rows in view that were not reported before
 * hand their records to [onImpressions]. A row is the item [itemAt] gives for its position, or,
 * without a lookup, the row's view; rows that are no [ImpressionItem] are not counted, and a
 * record is reported once.
 */
abstract class RecyclerViewImpressionObserver(
    val recyclerView: RecyclerView,
    val biTracker: BiTrackerV3,
    val itemAt: ((Any?) -> Any?)?
) : RecyclerView.OnScrollListener() {

    private val reported = HashSet<JsonObject>()

    init {
        recyclerView.addOnScrollListener(this)
    }

    abstract fun onImpressions(trackingImpressions: List<JsonObject>)

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            reportVisible()
        }
    }

    fun reportVisible() {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        if (first < 0) {
            return
        }
        val records = ArrayList<JsonObject>()
        for (position in first..layoutManager.findLastVisibleItemPosition()) {
            val item = itemAt?.invoke(position)
                ?: recyclerView.findViewHolderForAdapterPosition(position)?.itemView
            val record = (item as? ImpressionItem)?.getImpressionData()
            if (record != null && reported.add(record)) {
                records.add(record)
            }
        }
        if (records.isNotEmpty()) {
            onImpressions(records)
        }
    }
}
