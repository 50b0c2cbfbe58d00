/*
 * Sets up a TangramEngine for the native home page: it registers the byte-array virtual view
 * templates from TemplateRegistry, hooks the VafContext event manager so that event types 0, 4 and
 * 6 fan out to three processor lists, and installs the image loader, cell support and bean
 * classes. Those lists start empty, so events of those types reach nothing until processors are
 * added. It also connects the feed section header delegate to tab visibility events on the bus and
 * to event type 1 through FeedSectionHeaderActionProcessor. The companion holds the shared
 * name-to-cell map.
 */
package com.dalveren.app.ui.home.native_home.engine

import com.dalveren.app.ui.home.native_home.cell.virtualview.BMSBannerCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.CategoryCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.CutlineCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.DailyDiscoveryCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.DailyDiscoveryHeaderCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.DealNearbyCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.DigitalProductCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.EarlyLifeCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.FeaturedCollectionCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.FeedSectionHeaderCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.FoodOrderStatusCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.FoodOrderStatusCell2
import com.dalveren.app.ui.home.native_home.cell.virtualview.GroupBuyCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.ShopeeFoodCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.ShopeeLiveCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.ShopeeMallCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.SkinnyBannerCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.TopProductCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.TrendingSearchCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.VirtualViewCell
import com.dalveren.app.ui.home.native_home.engine.delegate.FeedSectionHeaderActionProcessor
import com.dalveren.app.ui.home.native_home.engine.delegate.FeedSectionHeaderDelegate
import com.dalveren.app.ui.home.native_home.template.TemplateRegistry
import com.dalveren.leego.TangramEngine
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.support.CellSupport
import com.tmall.wireless.vaf.framework.VafContext
import com.tmall.wireless.vaf.virtualview.core.IBean
import com.tmall.wireless.vaf.virtualview.event.IEventProcessor

class NativeHomeEngine2(val engine: TangramEngine) {

    /**
     * Built before the init block runs, because init hands this delegate to the bus wrapper and to
     * the type 1 processor.
     */
    val feedSectionHeaderDelegate = FeedSectionHeaderDelegate(engine)
    /**
     * Initialized before init, which uses it for every event, image loader and bean registration.
     */
    val vafContext = engine.getService(VafContext::class.java)

    /**
     * Mutable lists read on each event of type 0, 4 and 6 respectively; the handlers iterate them
     * at dispatch time, so processors added later take effect on the next event.
     */
    val pendingProcessors = ArrayList<IEventProcessor>()
    val clickProcessors = ArrayList<IEventProcessor>()
    val impressionProcessors = ArrayList<IEventProcessor>()

    init {
        // Only templates whose data is a ByteArray are registered under their templateKey; any
        // other data, or null, is skipped without error.
        TemplateRegistry.templatesByName.values.forEach { vfCard ->
            (vfCard.data as? ByteArray)?.let { data ->
                engine.registerVirtualViewTemplate(vfCard.templateKey, data)
            }
        }

        // Each event type is forwarded to its own list of processors
        vafContext.eventManager.register(0) { data ->
            pendingProcessors.forEach { processor -> processor.process(data) }
            // Each handler returns true whatever its processors return, including when the list is
            // empty.
            true
        }
        vafContext.eventManager.register(4) { data ->
            clickProcessors.forEach { processor -> processor.process(data) }
            true
        }
        vafContext.eventManager.register(6) { data ->
            impressionProcessors.forEach { processor -> processor.process(data) }
            true
        }

        vafContext.setImageLoaderAdapter(HomeImageLoaderAdapter())

        engine.register(CellSupport::class.java, NativeCellSupport())

        // beanClasses is an empty map, so this registers nothing unless entries are added there.
        beanClasses.forEach { (key, value) -> vafContext.beanManager.register(key, value) }

        // Lets the header delegate receive tab visibility changes and action button events
        val wrapper = BusSupport.wrapEventHandler(
            "onHomeTabVisibilityChanged", null, feedSectionHeaderDelegate,
            "onHomeTabVisibilityChanged"
        )
        // The delegate method is named here only as a string, so it must stay in step with the
        // method's actual name.
        feedSectionHeaderDelegate.engine.getService(BusSupport::class.java).register(wrapper)
        feedSectionHeaderDelegate.vafContext.eventManager.register(1, FeedSectionHeaderActionProcessor(feedSectionHeaderDelegate))
    }

    companion object {
        /**
         * Held in the companion, so every NativeHomeEngine2 shares the one cell instance per key.
         * For food_order_status the two fixed strings never match, so FoodOrderStatusCell2 is
         * always the cell chosen.
         */
        val cellRegistry: Map<String, VirtualViewCell> = mapOf(
            "deal_nearby" to DealNearbyCell(),
            "group_buy" to GroupBuyCell(),
            "cutline" to CutlineCell(),
            "top_product" to TopProductCell(),
            "category" to CategoryCell(),
            "shopee_food" to ShopeeFoodCell(),
            "digital_product" to DigitalProductCell(),
            "shopee_mall" to ShopeeMallCell(),
            "food_order_status" to if ("ES" == "VN") FoodOrderStatusCell() else FoodOrderStatusCell2(),
            "collection" to FeaturedCollectionCell(),
            "live_streaming" to ShopeeLiveCell(),
            "trending_search" to TrendingSearchCell(),
            "skinny_banner" to SkinnyBannerCell(),
            "daily_discovery_tabs" to DailyDiscoveryHeaderCell(),
            "daily_discovery" to DailyDiscoveryCell(),
            "early_life_zone" to EarlyLifeCell(),
            "bms_banner" to BMSBannerCell(),
            "feed_section_header" to FeedSectionHeaderCell()
        )

        val eventTypes = listOf("event")

        val beanClasses = emptyMap<String, Class<out IBean>>()

        const val TANGRAM_ATTR_KEY_EVENT = "event"

        val defaultInstance: NativeHomeEngine2? = null
    }
}
