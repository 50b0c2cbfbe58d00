/*
 * Tracks impressions and clicks for a home-page mall cell built from virtual views. It also
 * resizes the middle part of a three-part tips row once layout is done. Binding registers a click
 * processor and, only once, a bus handler for home-tab visibility changes. The two impression
 * helpers skip items they have already reported, using a set of banner ids and a set of shop keys.
 * Those sets are emptied when the tab is hidden, so items are reported again after it comes back.
 * Unbinding removes this scroll listener from the slider and unregisters the click processor.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine
import com.dalveren.app.ui.home.native_home.tracker.BannerTracker
import com.dalveren.app.ui.home.native_home.tracker.TrackingDataFactory
import com.dalveren.app.ui.home.native_home.tracker.computeVisiblePositions
import com.dalveren.app.ui.home.native_home.tracker.trackImpression
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.tmall.wireless.vaf.framework.VafContext
import com.tmall.wireless.vaf.virtualview.core.IContainer
import com.tmall.wireless.vaf.virtualview.event.EventData
import com.tmall.wireless.vaf.virtualview.event.IEventProcessor
import com.tmall.wireless.vaf.virtualview.view.nlayout.NVHLayout
import com.tmall.wireless.vaf.virtualview.view.page.Page
import com.tmall.wireless.vaf.virtualview.view.scroller.Scroller
import com.dalveren.leego.vaf.virtualview.ubtClickData
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerContainer
import com.tmall.wireless.vaf.virtualview.view.scroller.ScrollerImp
import org.json.JSONArray
import org.json.JSONObject

/**
 * Serves both as the scroll listener that unbindAll removes from the slider and as the
 * VirtualViewCell whose bind callbacks drive setup and teardown.
 */
class ShopeeMallCell : RecyclerView.OnScrollListener(), VirtualViewCell {

    /**
     * Set to null in unbindAll when the slider's scroller is detached.
     */
    private var scrollerImp: ScrollerImp? = null
    /**
     * Also acts as a registered-once flag: postBindView subscribes only while this is null, and
     * nothing here resets it, so later binds reuse the first subscription.
     */
    private var homeTabVisibilityChangeListener: EventHandlerWrapper? = null
    /**
     * Keyed by "shopid" via optInt. An item without that field is keyed by a negative value
     * derived from its position, so each such item gets its own entry until the tab is hidden.
     */
    private val dataItems = mutableSetOf<Int>()
    /**
     * False between a hidden-tab event and the next visible one; trackImpressionBanner sends
     * nothing during that time.
     */
    private var visible = true
    /**
     * Banner ids already reported by trackImpressionBanner; banners without banner_id all share
     * one key, so only the first of them is reported.
     */
    private val itemSetBanner = mutableSetOf<String>()
    private var flipPageListener: IEventProcessor? = null
    /**
     * Created in postBindView and registered with the event manager under id 0; unbindAll
     * unregisters whichever instance is current.
     */
    private var clickListener: IEventProcessor? = null

    /**
     * Wraps onHomeTabVisibilityChanged as the handler for the event of the same name and registers
     * it with the cell's bus. If the service manager or bus is missing, the wrapper is still
     * stored, so postBindView will not try again.
     */
    private fun registerHomeTabVisibilityEvent(baseCell: BaseCell<*>) {
        homeTabVisibilityChangeListener = BusSupport.wrapEventHandler(
            "onHomeTabVisibilityChanged",
            null,
            this,
            "onHomeTabVisibilityChanged"
        )
        val busSupport = baseCell.serviceManager?.getService(BusSupport::class.java)
        homeTabVisibilityChangeListener?.run { busSupport?.register(this) }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }

    // Offical-mall banner
    private fun trackImpressionBanner(page: Page) {
        // When this feature toggle is on, or defaults to on, no banner tracking is sent.
        if (ShopeeApplication.get().appComponent.featureToggleManager.isToggleOnOrDefault("76d7ef0492a362e508526e471b8db8520f5946d3ccf342b40fd030af562d14b7", null)) return
        try {
            if (visible == false) return
            val curPos = page.curPos
            val jsonArrayData = page.jsonData as? JSONArray
            // Only the page's current position is looked at; a non-array payload or a curPos past
            // the end sends nothing.
            if (jsonArrayData != null && curPos < jsonArrayData.length()) {
                val itemData = jsonArrayData.get(curPos) as? JSONObject
                if (itemData != null) {
                    val bannerId = itemData.optString("banner_id")
                    // Each banner id is reported once per visible period: an impression with its
                    // position, then a banner event of type 1, and then the id is remembered.
                    if (!itemSetBanner.contains(bannerId)) {
                        // track impression
                        trackImpression(
                            TrackingDataFactory.createBannerImpression(
                                itemData,
                                curPos
                            )
                        )
                        // track banner event
                        BannerTracker.track(
                            TrackingDataFactory.createBannerEvent(
                                itemData,
                                1
                            )
                        )
                        itemSetBanner.add(bannerId)
                    }
                }
            }
        } catch (e: Exception) {
            // Any JSON or tracking failure is logged and not passed on to the caller.
            AppLogger.d(e)
        }
    }

    /**
     * Walks the slider's visible adapter positions and sends one impression for each shop key not
     * seen before. It picks a brand, shop or see-more payload from the item's type and isBrand
     * flag.
     */
    private fun trackScrollerImpression(scrollerImp: ScrollerImp) {
        if (ShopeeApplication.get().appComponent.featureToggleManager.isToggleOnOrDefault("76d7ef0492a362e508526e471b8db8520f5946d3ccf342b40fd030af562d14b7", null)) return
        val layoutManager = scrollerImp.layoutManager
        val adapter = scrollerImp.adapter
        if (layoutManager is LinearLayoutManager) {
            var firstPosition = layoutManager.findFirstVisibleItemPosition()
            val lastPosition = layoutManager.findLastVisibleItemPosition()

            // A position of -1 means the layout manager reports no visible item, so nothing is
            // tracked.
            if (firstPosition == -1 || lastPosition == -1 || adapter == null) {
                return
            }
            // Positions not in the returned set are skipped even when they lie between first and
            // last.
            val visibleSet = computeVisiblePositions(
                scrollerImp,
                firstPosition,
                lastPosition,
                true
            )

            // The range includes lastPosition; the break below ends the loop after it. Example:
            // first 2 and last 4 checks 2, 3 and 4.
            while (firstPosition <= lastPosition) {
                // Skips positions at or beyond the adapter's current item count.
                if (firstPosition < adapter.itemCount && visibleSet.contains(firstPosition)) {
                    val itemData = scrollerImp.getData(firstPosition) as? JSONObject
                    itemData?.let {
                        val shopId = it.optInt("shopid", -1 - firstPosition)
                        if (!dataItems.contains(shopId)) {
                            // Items whose type is not shopee_mall_item are reported as the
                            // see-more card, which carries only the layout fields.
                            val item = if (itemData.optString("type") == "shopee_mall_item") {
                                // Brand items add only the image URL to the layout fields.
                                if (itemData.optBoolean("isBrand")) {
                                    JSONObject().apply {
                                        put("pageType", "home")
                                        put("pageSection", "official_mall_new")
                                        put("targetType", "recommended_brand")
                                        JSONObject().apply {
                                            put("layout_id", NativeHomeEngine.LAYOUT_ID)
                                            put("layout_type", NativeHomeEngine.LAYOUT_TYPE)
                                            put("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)
                                            put("image_url", it.optString("imageUrl"))
                                        }.let { data ->
                                            put("data", data)
                                        }
                                    }
                                } else {
                                    JSONObject().apply {
                                        put("pageType", "home")
                                        put("pageSection", "official_mall_new")
                                        put("targetType", "shop")
                                        JSONObject().apply {
                                            val shopUrl = it.optString("url")
                                            // shop_banner_id is the smtt query parameter of the
                                            // shop URL; when the URL has none, put with null
                                            // leaves the key out.
                                            put("shop_banner_id", Uri.parse(shopUrl).getQueryParameter("smtt"))
                                            put("shop_url", shopUrl)
                                            // location is the adapter position, not an index
                                            // within the visible set.
                                            put("location", firstPosition)
                                            // Re-reads shopid with a default of 0, so a shop item
                                            // without shopid reports 0 here although its key in
                                            // dataItems is negative.
                                            put("shopid", it.optInt("shopid"))
                                            put(
                                                "recommendation_algorithm",
                                                it.optString("recommendation_algorithm")
                                            )
                                            put(
                                                "recommendation_info",
                                                it.optString("recommendation_info")
                                            )
                                            put("layout_id", NativeHomeEngine.LAYOUT_ID)
                                            put("layout_type", NativeHomeEngine.LAYOUT_TYPE)
                                            put("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)
                                        }.let { data ->
                                            put("data", data)
                                        }
                                    }
                                }
                            } else {
                                JSONObject().apply {
                                    put("pageType", "home")
                                    put("pageSection", "official_mall_new")
                                    put("targetType", "see_more_card")
                                    JSONObject().apply {
                                        put("layout_id", NativeHomeEngine.LAYOUT_ID)
                                        put("layout_type", NativeHomeEngine.LAYOUT_TYPE)
                                        put("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)
                                    }.let { data ->
                                        put("data", data)
                                    }
                                }
                            }
                            trackImpression(item)
                            // The key is recorded only after trackImpression returns, so an
                            // exception there leaves the item eligible on a later pass.
                            dataItems.add(shopId)
                        }
                    }
                }
                if (firstPosition == lastPosition) {
                    break
                } else {
                    firstPosition++
                }
            }
        }
    }

    /**
     * The view must be an IContainer, or the cast throws before anything is detached.
     */
    private fun unbindAll(baseCell: BaseCell<*>, view: View) {
        (view as IContainer).virtualView.findViewBaseByName("ShopeeMallSlider")?.run {
            ((this as? Scroller)?.nativeView as? ScrollerContainer)?.run {
                // unregister scroller listener
                scrollerImp?.let {
                    this@ShopeeMallCell.scrollerImp = null
                    it.removeOnScrollListener(this@ShopeeMallCell)
                }
            }
        }
        baseCell.serviceManager?.getService(VafContext::class.java)?.run {
            // Uses the same id 0 that postBindView registers with.
            eventManager?.unregister(0, clickListener)
        }
    }

    /**
     * Any value other than the string "true", including a missing arg, counts as hidden. That
     * empties both dedup sets, so every item and banner is reported again once the tab is visible.
     */
    fun onHomeTabVisibilityChanged(event: Event) {
        val visibleStr = event.args.getOrDefault("visible", null) as String?
        if ("true" == visibleStr) {
            // handle when tab is visible
            visible = true
        } else {
            /* handle when tab is invisible */
            dataItems.clear()
            itemSetBanner.clear()
            visible = false
        }
    }

    /**
     * Width work runs in view.post so it uses widths measured after layout; the click processor
     * and bus subscription are set up right away.
     */
    override fun postBindView(baseCell: BaseCell<*>, view: View) {
        view.post {
            (view as IContainer).virtualView.findViewBaseByName("tipsSection")?.run {
                (this as? NVHLayout)?.let { layout ->
                    val totalWidth = layout.nativeView.width
                    // Expects tipsSection to have at least three children: left at 0, middle at 1
                    // and right at 2.
                    val leftWidth = layout.getChild(0).nativeView.width
                    val rightWidth = layout.getChild(2).nativeView.width
                    // Middle width is the space left over, with a floor of 100dp. Example: total
                    // 1000px, left 300 and right 200 gives 500; if left plus right were 950, the
                    // 50px left over is raised to 100dp.
                    val extra = totalWidth - (leftWidth + rightWidth)
                    // With a zero left width the middle child keeps its current size, but the row
                    // is still invalidated.
                    if (leftWidth > 0) {
                        val middleWidth = Math.max(AppUtil.dipToPx(100, view.context), extra)
                        val middleChild = layout.getChild(1)
                        middleChild.nativeView.apply {
                            layoutParams = layoutParams.also { lp ->
                                lp.width = middleWidth
                            }
                        }
                        // The same width is written to the virtual view's layout params so they
                        // agree with the native params set just above.
                        middleChild.comLayoutParams = middleChild.comLayoutParams.also { lp ->
                            lp.mLayoutWidth = middleWidth
                        }
                    }
                    layout.nativeView.invalidate()
                }
            }
        }
        // Each bind creates a new processor and replaces the field.
        clickListener = object : IEventProcessor {
            override fun process(data: EventData?): Boolean {
                val mVB = data?.mVB
                // Only taps on shopeeMallBannerItem are tracked.
                if (mVB != null && mVB.name == "shopeeMallBannerItem") {
                    val ubtClickData = mVB.ubtClickData
                    val ubtClickJson = JSONObject(ubtClickData)
                    // Sends a banner event of type 2 (the impression path uses 1). With no
                    // ads_data nothing is sent; missing numeric fields fall back to 0.
                    ubtClickJson.optJSONObject("ads_data")?.run {
                        BannerTracker.track(
                            BannerTracker.BannerEvent(
                                eventType = 2,
                                bannerId = optLong("banner_id", 0L),
                                targetUrl = optString("target_url") ?: "",
                                imageHash = optString("image_hash") ?: "",
                                campaignUnitId = optInt("campaign_unit_id"),
                                bannerSource = optInt("banner_source", 0),
                                slotId = optInt("slot_id", 0),
                                jsonData = optString("json_data"),
                                dlJsonData = optString("dl_json_data")
                            )
                        )
                    }
                }
                // Returns true for every event, whether or not it was tracked.
                return true
            }
        }
        // Registers through the engine's VafContext; if the engine, service or event manager is
        // null, nothing is registered.
        NativeHomeEngine.holder.engine?.getService(VafContext::class.java)
            ?.eventManager?.register(0, clickListener)

        // track event home tab visibility changed
        if (homeTabVisibilityChangeListener == null) {
            registerHomeTabVisibilityEvent(baseCell)
        }
    }

    override fun unBindView(baseCell: BaseCell<*>, view: View) {
        unbindAll(baseCell, view)
    }

    override fun bindView(baseCell: BaseCell<*>, view: View) {
    }

    override fun onBindViewException(baseCell: BaseCell<*>, view: View, e: Exception) {
    }

    override fun onCellRemoved(baseCell: BaseCell<*>) {
    }

    /**
     * Reports every cell as valid, whatever its data.
     */
    override fun isValid(baseCell: BaseCell<*>): Boolean = true
}
