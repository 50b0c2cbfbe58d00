package com.dalveren.app.ui.home.native_home.engine

import com.dalveren.app.ui.home.native_home.service.HomeRequestManager
import com.dalveren.app.ui.home.native_home.service.data.LoadDataEndpoint
import com.dalveren.app.ui.home.native_home.utils.daily_discovery.DailyDiscoveryMapper
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * The daily discovery card's tabs and their item pages. The tabs are those of the page's
 * "daily_discover" component (its endpoint2's "tabs"); a tab's page is its endpoint1 asked again
 * from an offset, with the tab's id for any tab but the first. Each tab keeps the rows read so far
 * and the offset of its next page.
 */
object DailyDiscoveryDataSource {
    private const val COMPONENT = "daily_discover"

    /** The items asked for a page (chosen here). */
    private const val PAGE_SIZE = 20

    /** Set once the list was scrolled past its second item. */
    @Volatile
    var scrolledTwoItems = false

    private val rows = ConcurrentHashMap<Int, JSONArray>()
    private val offsets = ConcurrentHashMap<Int, Int>()

    /** A tab page's answer: its data, or null and what went wrong. */
    interface Callback {
        fun callback(data: JSONObject?, throwable: Throwable?)
    }

    /** The rows read so far for the tab, or null before its first page. */
    fun getCachedTabData(tabPosition: Int): JSONArray? = rows[tabPosition]

    /** Where the tab's next page starts, or [default] before its first page. */
    fun offsetFor(tabPosition: Int, default: Int): Int = offsets[tabPosition] ?: default

    fun fetchTabs(callback: (JSONArray) -> Unit) {
        val tabs = NativeHomeEngine.instance.getComponentData(COMPONENT)?.optJSONObject("endpoint2")
            ?.optJSONObject("data")?.optJSONArray("tabs")
        callback(tabs ?: JSONArray())
    }

    fun fetchTabData(firstTab: Boolean, tabId: Long, offset: Int, callback: Callback) {
        val source = NativeHomeEngine.instance.getEndpoint(COMPONENT, "endpoint1") as? LoadDataEndpoint
        if (source == null) {
            callback.callback(null, IOException("No endpoint1 in $COMPONENT"))
            return
        }
        val params = source.params.filterNot { it.startsWith("offset=") || it.startsWith("limit=") || it.startsWith("tab_id=") } +
            listOf("offset=$offset", "limit=$PAGE_SIZE") + (if (firstTab) emptyList() else listOf("tab_id=$tabId"))
        HomeRequestManager.fetchSource(source.copy(params = params)) { data, error ->
            callback.callback(data, error?.let { IOException(it) })
        }
    }

    /**
     * The item rows of a tab page's answer (its first section's "index"), each with the tab it
     * belongs to ("tab": the tab's info and "position"), after the rows read before from [offset];
     * [ads] goes with every item, and [ts] is the list's time stamp (0 or null: the answer's "ts").
     */
    fun parseTabData(data: JSONObject?, tabInfo: JSONObject?, tabPosition: Int, offset: Int, ads: JSONObject?, ts: Long?): JSONArray {
        val result = JSONArray()
        val items = data?.optJSONArray("sections")?.optJSONObject(0)?.optJSONArray("index") ?: JSONArray()
        val stamp = if (ts == null || ts == 0L) data?.optString("ts").orEmpty() else ts.toString()
        val tab = JSONObject(tabInfo?.toString() ?: "{}").put("position", tabPosition)
        for (i in 0 until items.length()) {
            val item = items.optJSONObject(i) ?: continue
            val row = DailyDiscoveryMapper.mapToOrganicItem(item, item, stamp, ads ?: item.optJSONObject("ads") ?: JSONObject())
                ?: continue
            result.put(row.put("tab", tab))
        }
        val kept = if (offset == 0) JSONArray() else rows[tabPosition] ?: JSONArray()
        for (i in 0 until result.length()) kept.put(result.get(i))
        rows[tabPosition] = kept
        offsets[tabPosition] = offset + items.length()
        return result
    }

    /** The row shown at the end while the next page loads. */
    fun loadingItem(): JSONObject = JSONObject().put("type", "daily_discovery_load_more")

    /** The row that ends a list with no more pages. */
    fun noMoreItem(): JSONObject = JSONObject().put("type", "daily_discovery_no_more_products")

    /** The row shown instead of an empty list. */
    fun noDataItem(): JSONObject = JSONObject().put("type", "daily_discovery_no_item_found")
}
