/*
 * Reports item impressions for a staggered grid once a second. start stores the scroller and
 * schedules ImpressionTask on a Timer. Each tick moves to the UI thread, finds positions with at
 * least half their width on screen, and reports the ubt impression of those that were also seen on
 * the previous tick. Two position sets, guarded by one lock, carry this state between ticks.
 * Because start calls stop first, only one timer runs at a time.
 */
package com.dalveren.app.ui.home.native_home.tracker

import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine
import com.tmall.wireless.vaf.virtualview.view.scroller.ScrollerImp
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import org.json.JSONObject

object ImpressionTracker {
    private val lock = ReentrantLock()
    private var timer: Timer? = null
    private var task: ImpressionTask? = null
    private var scrollerImp: ScrollerImp? = null
    /**
     * Positions seen on the last tick but not yet reported; every tick empties this set and then
     * refills it.
     */
    private val appearedButNotTrackedSet = HashSet<Int>()
    /**
     * Positions whose impression has been handled; once a position is in this set, the tracker
     * never queues it again.
     */
    private val trackedSet = HashSet<Int>()

    // Reports an impression for items that are still visible one tick after they first appeared.
    private class ImpressionTask : TimerTask() {

        override fun run() {
            // The timer thread only posts the tick; view state is read on the UI thread.
            scrollerImp?.post { tick() }
        }

        private fun tick() {
            // The same lock guards both sets.
            lock.withLock {
                try {
                    val currentVisibleSet = scrollerImp.getVisiblePositions()
                    // Every queued position is removed whether or not it is reported, so an item
                    // counts only if it is visible on two ticks in a row, about one second apart.
                    val iterator = appearedButNotTrackedSet.iterator()
                    while (iterator.hasNext()) {
                        val position = iterator.next()
                        if (currentVisibleSet.contains(position)) {
                            val json = scrollerImp?.getData(position) as? JSONObject
                            if (json != null) {
                                val ubtJson = json.optJSONObject("ubt")
                                val impressionStr = ubtJson?.optString("impression")
                                if (!impressionStr.isNullOrEmpty()) {
                                    trackImpression(JSONObject(impressionStr))
                                }
                                // The position is marked even when ubt has no impression string,
                                // so it is not retried.
                                trackedSet.add(position)
                            }
                        }
                        iterator.remove()
                    }

                    // Queues newly visible positions for the next tick and skips those already
                    // reported.
                    for (position in currentVisibleSet) {
                        if (!trackedSet.contains(position)) {
                            appearedButNotTrackedSet.add(position)
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.logException(e)
                }
            }
        }
    }

    fun start(scrollerImp: ScrollerImp) {
        stop()
        this.scrollerImp = scrollerImp
        timer = Timer()
        val newTask = ImpressionTask()
        task = newTask
        // The first tick runs at once and later ticks follow every 1000 ms.
        timer?.schedule(newTask, 0L, 1000L)
    }

    fun stop() {
        timer?.cancel()
        timer = null
        task?.cancel()
        task = null
    }

    /**
     * Returns an empty set unless the scroller has both an adapter and a
     * StaggeredGridLayoutManager.
     */
    private fun ScrollerImp?.getVisiblePositions(): Set<Int> {
        val recyclerView = this ?: return HashSet()
        val layoutManager = recyclerView.layoutManager
        val adapter = recyclerView.adapter
        
        if (layoutManager == null || adapter == null || layoutManager !is StaggeredGridLayoutManager) return HashSet()

        try {
            val firstItems = layoutManager.findFirstVisibleItemPositions(null)
            val lastItems = layoutManager.findLastVisibleItemPositions(null)
            // Each array has one entry per span, and only exactly two spans are handled, using the
            // first span's first position and the second span's last. Example: first [4, 5] and
            // last [10, 11] check positions 4 through 11.
            val firstVisibleItem = if (firstItems.size == 2) firstItems[0] else -1
            val lastVisibleItem = if (lastItems.size == 2) lastItems[1] else -1

            if (firstVisibleItem == -1 || lastVisibleItem == -1) return HashSet()

            return computeVisiblePositions(recyclerView, firstVisibleItem, lastVisibleItem, true)
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
        return HashSet()
    }

    /**
     * Returns the click payload for the see more link as a string, tagged with NativeHomeEngine's
     * layout ids.
     */
    fun getSeeMoreTrackData(): String {
        return createTrackObject("see_more_link").apply {
            put("data", JSONObject().apply {
                put("layout_id", NativeHomeEngine.LAYOUT_ID)
                put("layout_type", NativeHomeEngine.LAYOUT_TYPE)
                put("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)
            })
        }.toString()
    }

    fun getCategoryTrackData(data: JSONObject): String {
        return createTrackObject("category").apply {
            put("data", JSONObject().apply {
                // The catid value is written both as catid and as fe_category_id; a missing catid
                // becomes 0.
                put("catid", data.optInt("catid"))
                put("cat_name", data.optString("display_name"))
                put("location", data.optInt("location"))
                put("fe_category_id", data.optInt("catid"))
                put("layout_id", NativeHomeEngine.LAYOUT_ID)
                put("layout_type", NativeHomeEngine.LAYOUT_TYPE)
                put("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)
            })
        }.toString()
    }

    /**
     * Common header for the payloads built here; callers add a data object.
     */
    fun createTrackObject(targetType: String): JSONObject {
        return JSONObject().apply {
            put("pageType", "home")
            put("pageSection", "main_category")
            put("targetType", targetType)
        }
    }
}
