/*
 * Drives a horizontally scrolling carousel cell: it loads label backgrounds for the visible items,
 * opens a live-streaming page on matching clicks, and reports each item's impression once.
 * postBindView first calls unbindAll to drop the previous click processor and scroll listener. It
 * then registers a new click processor on the engine's shared event manager, attaches a scroll
 * listener to the slider's RecyclerView, and registers once for home-tab visibility events. The
 * scroll listener refreshes the visible items' images and reports impressions. impressedItemsSet
 * and hasImpressedSeeAllLink make each impression fire once, until a visibility event reports the
 * tab as not visible and resets both.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.Gson
import com.dalveren.app.ui.home.native_home.comps.NativeHomeComponents
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine2
import com.dalveren.app.ui.home.native_home.tracker.computeVisiblePositions
import com.dalveren.app.ui.home.native_home.tracker.trackImpression
import com.dalveren.app.web.WebRegister
import com.dalveren.feeds.mediapick.toJsonObj
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.tmall.wireless.vaf.framework.VafContext
import com.tmall.wireless.vaf.virtualview.Helper.ImageLoader
import com.tmall.wireless.vaf.virtualview.core.IContainer
import com.tmall.wireless.vaf.virtualview.core.ViewBase
import com.tmall.wireless.vaf.virtualview.event.EventData
import com.tmall.wireless.vaf.virtualview.event.IEventProcessor
import com.tmall.wireless.vaf.virtualview.view.scroller.Scroller
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerContainer
import com.tmall.wireless.vaf.virtualview.view.scroller.ScrollerImp
import com.tmall.wireless.vaf.virtualview.view.slider.Slider
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps its listeners in fields so that unbindAll can remove the same instances it added on the
 * previous bind.
 */
class ShopeeLiveCell : VirtualViewCell {
    private var onScrollListener: RecyclerView.OnScrollListener? = null
    private var homeTabVisibilityChangeListener: EventHandlerWrapper? = null
    private var onItemClick: IEventProcessor? = null

    /**
     * Holds adapter positions, not item identities, so new data at an already reported position is
     * not reported until the set is cleared.
     */
    private val impressedItemsSet = mutableSetOf<Int>()

    /**
     * Accepts every cell, so a bad payload only shows up later during postBindView.
     */
    override fun isValid(cell: BaseCell<*>): Boolean {
        return true
    }

    override fun bindView(cell: BaseCell<*>, view: View) {}

    override fun postBindView(cell: BaseCell<*>, view: View) {
        // Clean up first, then set up fresh
        unbindAll(view)
        handleSeeAllClickEvent()
        // Requires an "items" array in extras; the explicit non-null type makes a missing one
        // throw here instead of passing null on.
        val array: JSONArray = cell.extras.optJSONArray(JSON_KEY_ITEM)
        val container = view as IContainer
        // The unchecked cast requires the template to contain a Scroller named by SLIDER_NAME;
        // anything else throws before any listener is attached.
        val vb = (container.virtualView.findViewBaseByName(SLIDER_NAME) as Scroller).nativeView
        if (vb is ScrollerContainer) {
            val scrollerImp = vb.scrollerImp
            if (scrollerImp != null) {
                onScrollListener = object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Runs on every scroll callback; repeated impressions are filtered by
                        // impressedItemsSet, and the image loads are filtered by the tag check in
                        // loadImageIntoViewBase.
                        updateViewItemComponents(recyclerView, array)
                        trackImpression(scrollerImp)
                    }
                }
                scrollerImp.addOnScrollListener(onScrollListener!!)
                // Posting delays the first refresh until after the pending layout pass, so the
                // layout manager can report visible positions instead of -1.
                scrollerImp.post {
                    updateViewItemComponents(scrollerImp, array)
                }
                // Reports whatever is already laid out; items that appear later are caught by the
                // scroll listener.
                trackImpression(scrollerImp)
            }
        }
        val seeMoreLink = container.virtualView.findViewBaseByName("shopee_live_see_more_link")
        if (seeMoreLink != null) {
            // Fires only when the template has a see-more view, and at most once until the
            // visibility reset.
            trackSeeAllImpression(cell.extras)
        }
        // The handler is wrapped and registered once per cell instance; later binds reuse it
        // because the field is never cleared.
        if (homeTabVisibilityChangeListener == null) {
            registerHomeTabVisibilityEvent(cell)
        }
    }

    private fun handleSeeAllClickEvent() {

        // Receives every type-0 event from the shared event manager, not only see-all clicks. It
        // returns true for all of them, including actions it ignores.
        onItemClick = object : IEventProcessor {
            override fun process(data: EventData): Boolean {
                val action = data.mVB?.action
                action?.let { actionString ->
                    val uri = Uri.parse(actionString)
                    // Only acts on URIs whose scheme equals
                    // NativeHomeEngine2.TANGRAM_ATTR_KEY_EVENT, whose host is "shopee-rn" and
                    // whose first path segment is "livestreaming". Any other action, or a null
                    // action, does nothing.
                    val uriToOpen = uri?.takeIf { it.scheme == NativeHomeEngine2.TANGRAM_ATTR_KEY_EVENT && it.host == "shopee-rn" && it.pathSegments.size > 0 && it.pathSegments[0] == "livestreaming" }

                    // Create a JSONObject to hold the parameters
                    if (uriToOpen != null) {
                        val jsonParams = JSONObject()

                        // Get all query parameters and add them to the JSONObject
                        for (key in uriToOpen.queryParameterNames) {
                            // Each query key is parsed separately, so one bad value only drops
                            // that key. For example, "session_ids=[1,2]&x=y" gives
                            // {"session_ids":[1,2],"x":"y"}; if session_ids is not valid array
                            // text, it is left out.
                            try {
                                uriToOpen.getQueryParameter(key)?.let {
                                    if (key == "session_ids") {
                                        jsonParams.put(key, JSONArray(uriToOpen.getQueryParameter(key)))

                                    } else {
                                        jsonParams.put(key, uriToOpen.getQueryParameter(key))
                                    }
                                }
                            } catch (e: Exception) { }
                        }
                        try {
                            // The destination path is fixed; only the query parameters from the
                            // clicked URI vary.
                            val path = "rn/@shopee-rn/livestreaming/HOME"
                            val gson: Gson = WebRegister.GSON
                            // The org.json object is re-serialized to text and converted with the
                            // shared Gson instance, because openUrlWithOptions takes that form.
                            val params = gson.toJsonObj(jsonParams.toString())
                            NativeHomeComponents.openUrlWithOptions(path, params)
                        } catch (e: JSONException) {
                            AppLogger.d(e)
                        }
                    }
                }
                return true
            }
        }

        val tangramEngine = NativeHomeEngine.holder.engine
        val vafContext = tangramEngine?.getService(VafContext::class.java)
        // Uses event type 0 and keeps the instance in onItemClick so that unbindAll can unregister
        // exactly this processor.
        vafContext?.eventManager?.register(0, onItemClick)
    }

    /**
     * The loader is asked for the URL with 0,0 as the size arguments. Load failures and exceptions
     * are swallowed, so the view keeps its previous background.
     */
    private fun loadImageIntoViewBase(imageUrl: String, viewBase: ViewBase) {
        try {
            val vafContext = NativeHomeEngine.holder.engine
                ?.getService(VafContext::class.java)
            val imageLoader = vafContext?.imageLoader

            imageLoader?.getBitmap(
                imageUrl, 0, 0, object : ImageLoader.Listener {
                    override fun onImageLoadSuccess(bmp: Bitmap) {
                        try {
                            // The caller sets the tag to the URL before loading. Checking it here
                            // stops a late result from painting a view that has since been rebound
                            // to another item's URL.
                            if (viewBase.tag == imageUrl) {
                                val drawable = BitmapDrawable(viewBase.nativeView.context.resources, bmp)
                                viewBase.nativeView?.background = drawable
                            }
                        } catch (e: Exception) {
                        }
                    }

                    override fun onImageLoadSuccess(drawable: Drawable) {
                        try {
                            if (viewBase.tag == imageUrl) {
                                viewBase.nativeView?.background = drawable
                            }
                        } catch (e: Exception) {
                        }
                    }

                    override fun onImageLoadFailed() {}
                }
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Sets the background of each of the three label views inside one item.
     */
    private fun parseShopeeLiveItemCellData(json: JSONObject, viewBase: ViewBase) {
        shopeeLiveTopLabel1ImageHandle(viewBase, json)
        shopeeLiveTopLabel2ImageHandle(viewBase, json)
        shopeeLiveLabel3ImageHandle(viewBase, json)
    }

    /**
     * Wraps this object's onHomeTabVisibilityChanged method as the handler for the
     * "onHomeTabVisibilityChanged" event.
     */
    private fun registerHomeTabVisibilityEvent(cell: BaseCell<*>) {
        // Register home tab visibility change listener
        homeTabVisibilityChangeListener = BusSupport.wrapEventHandler("onHomeTabVisibilityChanged", null, this, "onHomeTabVisibilityChanged")
        val serviceManager = cell.serviceManager
        // If the service manager or BusSupport is missing, the handler is created but never
        // registered. Because the field is now non-null, later binds do not try again.
        val busSupport = serviceManager?.getService(BusSupport::class.java)

        // 注册事件监听器
        homeTabVisibilityChangeListener?.let {
            busSupport?.register(it)
        }
    }

    /**
     * Reads the JSON_KEY_LABEL_3 object and targets the LABEL_3_NAME view, whatever its local
     * variable is called.
     */
    private fun shopeeLiveLabel3ImageHandle(
        viewBase: ViewBase, json: JSONObject
    ) {
        try {
            val topLabel1 = json.optJSONObject(JSON_KEY_LABEL_3)
            topLabel1?.let { topLabel1Json ->
                val bgUrl = topLabel1Json.optString(JSON_KEY_BG)
                bgUrl?.let { url ->
                    val topLabel1 = viewBase.findViewBaseByName(LABEL_3_NAME)
                    topLabel1?.let { vb ->
                        vb.tag = url
                        loadImageIntoViewBase(url, vb)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Follows the same steps as the label-3 handler, using JSON_KEY_TOP_LABEL_1 and
     * TOP_LABEL_1_NAME.
     */
    private fun shopeeLiveTopLabel1ImageHandle(
        viewBase: ViewBase, json: JSONObject
    ) {
        try {
            val topLabel1 = json.optJSONObject(JSON_KEY_TOP_LABEL_1)
            topLabel1?.let { topLabel1Json ->
                val bgUrl = topLabel1Json.optString(JSON_KEY_BG)
                bgUrl?.let { url ->
                    val topLabel1 = viewBase.findViewBaseByName(TOP_LABEL_1_NAME)
                    topLabel1?.let { vb ->
                        vb.tag = url
                        loadImageIntoViewBase(url, vb)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Follows the same steps, using JSON_KEY_TOP_LABEL_2 and TOP_LABEL_2_NAME.
     */
    private fun shopeeLiveTopLabel2ImageHandle(
        viewBase: ViewBase, json: JSONObject
    ) {
        try {
            val topLabel2 = json.optJSONObject(JSON_KEY_TOP_LABEL_2)
            topLabel2?.let { topLabel2Json ->
                val bgUrl = topLabel2Json.optString(JSON_KEY_BG)
                bgUrl?.let { url ->
                    val topLabel2 = viewBase.findViewBaseByName(TOP_LABEL_2_NAME)
                    topLabel2?.let { vb ->
                        vb.tag = url
                        loadImageIntoViewBase(url, vb)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Called at the start of every bind and on unbind, so a recycled view never has two click
     * processors or two scroll listeners.
     */
    private fun unbindAll(view: View) {
        if (onItemClick != null) {
            val vafContext = NativeHomeEngine.holder.engine
                ?.getService(VafContext::class.java)
            vafContext?.eventManager?.unregister(0, onItemClick)
            onItemClick = null
        }
        val container = view as IContainer
        val slider = container.virtualView.findViewBaseByName(SLIDER_NAME) as? Scroller
        val vb = slider?.nativeView
        // The scroll listener is only removed, and the field only cleared, when the slider is
        // found and its native view is a ScrollerContainer.
        if (vb is ScrollerContainer) {
            onScrollListener?.let {
                vb.scrollerImp?.removeOnScrollListener(it)
            }
            onScrollListener = null
        }
    }

    // Refresh components that exist, used for scroll
    fun updateViewItemComponents(
        scrollerImp: androidx.recyclerview.widget.RecyclerView, array: JSONArray
    ) {
        // Each visible adapter position is used as an index into the items array, which assumes
        // both are in the same order. For example, positions 2..4 read array items 2, 3 and 4.
        val layoutManager = scrollerImp.layoutManager as LinearLayoutManager?
        layoutManager?.let { lm ->
            val firstVisiblePosition = lm.findFirstVisibleItemPosition()
            val lastVisiblePosition = lm.findLastVisibleItemPosition()
            if (firstVisiblePosition != -1 && lastVisiblePosition != -1 && firstVisiblePosition <= lastVisiblePosition) {
                for (position in firstVisiblePosition..lastVisiblePosition) {
                    // The view holder is null for positions that are not bound yet. Positions
                    // beyond the array's length give a null object. Both cases are skipped.
                    val vh = scrollerImp.findViewHolderForAdapterPosition(position)
                    try {
                        val json = array.optJSONObject(position)
                        if (vh != null && json != null) {
                            val viewBase: ViewBase = (vh.itemView as IContainer).virtualView
                            parseShopeeLiveItemCellData(json, viewBase)
                        }
                    } catch (e: Exception) { }
                }
            }
        }
    }

    private fun trackSeeAllImpression(
        extras: JSONObject
    ) {
        // Reports the see-all impression once until the visibility reset. An empty impression
        // string passes null to the top-level trackImpression, and malformed JSON text throws out
        // of this call.
        if (!hasImpressedSeeAllLink) {
            hasImpressedSeeAllLink = true
            val ubtJson = extras.optJSONObject("ubt")
            val impressStr = ubtJson?.optString("impression")
            trackImpression(impressStr?.takeIf { it.isNotEmpty() }?.let { JSONObject(it) })
        }
    }
    private var hasImpressedSeeAllLink = false
    /**
     * Reports each position that lies in the first-to-last range, is below the adapter count,
     * appears in computeVisiblePositions and has not been reported before. For example, with first
     * 0, last 3 and visiblePositions {0,1,2}, position 3 is skipped now and reported on a later
     * scroll.
     */
    fun trackImpression(scrollerImp: ScrollerImp) {
        val layoutManager = scrollerImp.layoutManager
        val adapterImp = scrollerImp.adapter
        if (layoutManager is LinearLayoutManager) {
            var firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            if (firstVisiblePosition != -1 && lastVisiblePosition != -1 && adapterImp != null) {
                // get visible positions of rv
                val visiblePositions = computeVisiblePositions(
                    scrollerImp, firstVisiblePosition, lastVisiblePosition, true
                )
                for (position in firstVisiblePosition..lastVisiblePosition) {
                    if (!impressedItemsSet.contains(position) && position < adapterImp.itemCount && visiblePositions.contains(position)) {
                        val itemJson = scrollerImp.getData(position) as? JSONObject
                        if (itemJson != null) {
                            val ubtJson = itemJson.optJSONObject("ubt")
                            val impressStr = ubtJson?.optString("impression")
                            // The position is marked as reported once its item data is an object,
                            // even when it has no "ubt" impression text and null is passed.
                            trackImpression(impressStr?.takeIf { it.isNotEmpty() }?.let { JSONObject(it) })
                            impressedItemsSet.add(position)
                        }
                    }
                }

            }
        }
    }

    override fun unBindView(cell: BaseCell<*>, view: View) {
        // Runs the same teardown that postBindView runs first, so listeners do not outlive the
        // bound view.
        unbindAll(view)
    }

    override fun onCellRemoved(cell: BaseCell<*>) {}

    override fun onBindViewException(cell: BaseCell<*>, view: View, e: Exception) {}

    fun onHomeTabVisibilityChanged(event: Event) {
        // Any value other than the string "true", including a missing "visible" argument, counts
        // as hidden.
        val visibleFlag = event.args.getOrDefault("visible", null) as String?
        // when the tab is not visible, reset impression data so items are tracked again
        if (visibleFlag != "true") {
            // After a reset, the next bind or scroll reports all visible items and the see-all
            // link again.
            impressedItemsSet.clear()
            hasImpressedSeeAllLink = false
        }
    }

    companion object {
        const val TYPE = "ShopeeLive"
        const val TAG = "ShopeeLiveCell"

        /**
         * Keys read from each item object in the "items" array.
         */
        const val JSON_KEY_TOP_LABEL_1 = "topLabel1"
        const val JSON_KEY_TOP_LABEL_2 = "topLabel2"
        const val JSON_KEY_LABEL_3 = "label3"
        const val JSON_KEY_ITEM = "items"
        const val JSON_KEY_BG = "bg"
        const val JSON_KEY_OVERLAY = "overlay"
        const val JSON_KEY_STYLE = "style"

        /**
         * Names looked up with findViewBaseByName in the cell and item templates.
         */
        const val TOP_LABEL_1_NAME = "shopee_live_item_label1"
        const val TOP_LABEL_2_NAME = "shopee_live_item_label2"
        const val LABEL_3_NAME = "shopee_live_item_label3"
        const val BOTTOM_SECTION_NAME = "shopee_live_item_bottom"
        const val SLIDER_NAME = "shopee_live_slider"
    }
}
