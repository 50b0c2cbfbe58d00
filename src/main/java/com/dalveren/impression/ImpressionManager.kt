/*
 * Tracks when registered views or ImpressionDelegate objects have stayed visible long enough, and
 * reports their JSON to a listener. Each item is either waiting, held until a scroll or
 * reactivation finds it visible past its minimum percent, or pending, with a Runnable posted on
 * the main-looper handler for its interval. When that Runnable fires, it re-checks visibility and
 * lets interceptors veto, then calls onImpression or moves the item back to waiting. The item is
 * also stored as a tag on its target, which is how the Runnable and removeItem find the current
 * data.
 */
package com.dalveren.impression

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.es.R
import com.dalveren.impression.delegate.ImpressionDelegate
import com.dalveren.impression.interceptor.ImpressionInterceptor
import com.dalveren.impression.listener.ImpressionListener
import com.dalveren.impression.util.checkAndRebindImpression
import com.dalveren.impression.util.getTag
import com.dalveren.impression.util.isVisibleWithMinPercent
import org.json.JSONObject

class ImpressionManager {
    var listener: ImpressionListener? = null
    var recyclerView: ViewGroup? = null
    val interceptors = ArrayList<ImpressionInterceptor>()

    val handler = Handler(Looper.getMainLooper())
    /**
     * Maps each pending item to its posted Runnable so that removeCallbacks can cancel it.
     */
    val pendingToCheckItems = HashMap<ImpressionItem, Runnable>()
    val waitingItems = HashSet<ImpressionItem>()

    /**
     * Nested managers that follow this one's setActive calls.
     */
    val childTrackers = mutableSetOf<ImpressionManager>()

    /**
     * A view already waiting or pending with the same data is ignored; with new data, its earlier
     * entry is dropped and it is added again. Once reported, it is in neither set and can be
     * added again.
     */
    fun addImpressionItem(value: Any, impressionData: JSONObject) {
        for (item in waitingItems) {
            if (item.impressionView == value) {
                if (item.data == impressionData) {
                    return
                }
                // Removing an entry and then breaking at once keeps the loop from advancing over a
                // modified set.
                waitingItems.remove(item)
                break
            }
        }

        for (item in pendingToCheckItems.keys) {
            if (item.impressionView == value) {
                if (item.data == impressionData) {
                    return
                }
                pendingToCheckItems.remove(item)?.let {
                    handler.removeCallbacks(it)
                }
                break
            }
        }

        val item = ImpressionItem(impressionData)
        when (value) {
            is View -> {
                item.view = value
            }
            is ImpressionDelegate -> {
                item.virtualView = value
            }
            else -> {
                throw IllegalArgumentException("impressionView just should instance of View or IVirtualImpressionView")
            }
        }
        when (value) {
            is View -> {
                // The tag always points at the newest item, so a Runnable for an older item
                // reports whatever data is tagged when it fires.
                value.setTag(R.id.shopee_impression_sdk_data, item)
            }
            is ImpressionDelegate -> {
                value.setTag(R.id.shopee_impression_sdk_data, item)
            }
        }
        if (value.isVisibleWithMinPercent(getMinimumImpressionPercent(impressionData))) {
            scheduleCheck(item)
        } else {
            waitingItems.add(item)
        }
    }

    fun bindRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(object:RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                checkVisibleItems()
            }
        })
    }

    fun checkVisibleItems() {
        // Iterate over a copy, since scheduling may add items back to waitingItems
        val iterator = HashSet<ImpressionItem>().apply { addAll(waitingItems) }.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.impressionView.isVisibleWithMinPercent(getMinimumImpressionPercent(item.data))) {
                iterator.remove()
                waitingItems.remove(item)
                scheduleCheck(item)
            }
        }
    }

    fun scheduleCheck(item: ImpressionItem) {
        // At most one Runnable is posted per item.
        if (pendingToCheckItems[item] != null) {
            return
        }
        // After the configured interval, report the impression if the view is still visible enough
        val runnable = object : Runnable {
            override fun run() {
                pendingToCheckItems.remove(item)
                val currentItem = item.impressionView.getTag(R.id.shopee_impression_sdk_data
                ) as? ImpressionItem
                // If the tag no longer holds an ImpressionItem, nothing is reported and the item
                // is not put back to waiting.
                val json = currentItem?.data ?: return
                if (item.impressionView.isVisibleWithMinPercent(getMinimumImpressionPercent(json))) {
                    // The first interceptor that returns true ends the check, and the item is
                    // neither reported nor requeued.
                    interceptors.forEach {
                        if (it.intercept(json)) {
                            return
                        }
                    }
                    listener?.onImpression(json)
                } else {
                    waitingItems.add(item)
                }
            }
        }
        pendingToCheckItems[item] = runnable
        val json = item.data
        val jSONObject = json.optJSONObject("impression_config")
        // Defaults to 1000 ms when impression_config or its key is absent. With an interval of 0,
        // the check runs at once on the caller's thread, so the item may already be reported or
        // back in waitingItems before this method returns.
        val delay = jSONObject?.optLong("minimum_impression_interval_time", 1000L) ?: 1000L
        if (delay == 0L) {
            runnable.run()
        } else {
            handler.postDelayed(runnable, delay)
        }
    }

    fun getMinimumImpressionPercent(json: JSONObject): Int {
        val jSONObject = json.optJSONObject("impression_config")
        // Falls back to 50 when impression_config or minimum_impression_percent is missing.
        return jSONObject?.optInt("minimum_impression_percent", 50)
            ?: 50
    }

    fun removeVirtualItem(virtualImpressionView: ImpressionDelegate) {
        removeItem(virtualImpressionView)
    }

    fun removeItem(value: Any) {
        // The item is found through the tag, so only the item most recently added for this target
        // is dropped.
        val item = value.getTag(R.id.shopee_impression_sdk_data) as? ImpressionItem
        if (item != null) {
            waitingItems.remove(item)
            pendingToCheckItems.remove(item)?.let {
                handler.removeCallbacks(it)
            }
        }
    }

    fun setActive(active: Boolean) {
        if (active) {
            recyclerView?.let {
                it.checkAndRebindImpression(this, true)
            }
        } else {
            // Deactivating drops waiting and pending items alike, so targets must be added again
            // or rebound on reactivation.
            clearPending()
        }
        childTrackers.forEach { it.setActive(active) }
    }

    fun clearPending() {
        pendingToCheckItems.values.forEach { handler.removeCallbacks(it) }
        pendingToCheckItems.clear()
        waitingItems.clear()
    }
}
