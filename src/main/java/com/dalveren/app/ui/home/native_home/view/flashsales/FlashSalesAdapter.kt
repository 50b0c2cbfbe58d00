/*
 * Feeds the flash sale list: one product card per entry in items, then a single see-more card in
 * the last slot. Holders get the click listener, preload id and session promotion id at bind time,
 * so these fields must be set before binding for the click handlers to see them. As a Tracker,
 * onTrack sends one batch to the BI tracker with the product positions that have newly come into
 * view.
 */
package com.dalveren.app.ui.home.native_home.view.flashsales

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.home.native_home.NativeHomeView
import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSaleItem
import com.dalveren.app.ui.home.native_home.tracker.FlashSaleTracker
import com.dalveren.app.ui.home.native_home.tracker.Tracker
import com.dalveren.app.ui.home.native_home.tracker.computeVisiblePositions
import com.dalveren.es.R
import com.dalveren.xmltransform.x2c.X2C

class FlashSalesAdapter(val clickListener: FlashSaleEventListener, val biTracker: BiTrackerV3?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Tracker {
    /**
     * Mutable list read directly by binding and tracking; position i in this list is adapter
     * position i.
     */
    val items = mutableListOf<FlashSaleItem>()
    var preloadId: Long? = null
    var sessionPromotionId: String = ""

    /**
     * Rows count as the same item when itemId, brandId and promotionId all match; contents are
     * then compared with FlashSaleItem's equals.
     */
    class FlashSalesDiffCallback(val oldList: List<FlashSaleItem>, val newList: List<FlashSaleItem>) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].itemId == newList[newItemPosition].itemId && oldList[oldItemPosition].brandId == newList[newItemPosition].brandId && oldList[oldItemPosition].promotionId == newList[newItemPosition].promotionId
        }

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val vHolder = if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.flash_sale_see_more_item_view, parent, false)
            FlashSaleSeeMoreViewHolder(view)
        } else {
            val context = parent.context
            // A feature toggle picks between X2C inflation and the standard LayoutInflater for the
            // same product layout.
            val view = if (ShopeeApplication.get().appComponent.featureToggleManager().isEnabled("60c79af636be26513bb485f41cc361907d24925071f02555c8e4f36f1956d2ba", false)) {
                AppLogger.log("handle by X2C module inflate")
                X2C.inflate(context, R.layout.flash_sale_item_view, parent, false)
            } else {
                // 使用传统方式
                LayoutInflater.from(context).inflate(R.layout.flash_sale_item_view, parent, false)
            }
            FlashSaleItemViewHolder(view)
        }
        return vHolder
    }

    override fun getItemViewType(position: Int): Int {
        // With 3 items, itemCount is 4 and position 3 is the see-more card; with no items,
        // position 0 is.
        return if (position == this.itemCount - 1) { // last position
            1 // see more card
        } else {
            0 // product item
        }
    }

    override fun getItemCount(): Int {
        return this.items.size + 1
    }

    /**
     * The cast holds because onCreateViewHolder only makes the two FlashSaleBaseViewHolder
     * subclasses, and product holders only sit below items.size, so items[position] stays in
     * range.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FlashSaleBaseViewHolder).let {
            when (it) {
                is FlashSaleSeeMoreViewHolder -> {
                    it.bind(null, this.clickListener, this.preloadId, this.sessionPromotionId, position)
                }
                else -> it.bind(this.items[position], this.clickListener, preloadId, sessionPromotionId, position)
            }
        }
    }

    override fun onTrack(firstPosition: Int, lastPosition: Int, recyclerView: RecyclerView?) {
        val items2 = items
        recyclerView?.let {
            // Nothing is tracked when there is no tracker, the RecyclerView is null, the first or
            // last position is -1, or impressions are turned off.
            if (biTracker != null && firstPosition != -1 && lastPosition != -1 && NativeHomeView.isImpressionEnabled) {
                val visibleIndices = computeVisiblePositions(it, firstPosition, lastPosition, true)
                var shouldSend = false

                AppLogger.log("Track impression for $firstPosition $lastPosition")
                val biDataList = mutableListOf<JsonObject>()
                for (i in firstPosition..lastPosition) {
                    // seenItemIds holds positions, not item ids, and lives on FlashSaleTracker, so
                    // each position counts once across calls; i < items2.size drops the see-more
                    // slot. E.g. first 2, last 5, 4 items, visible {2,3,4}: only positions 2 and 3
                    // are sent, and only if not yet seen.
                    if (!FlashSaleTracker.seenItemIds.contains(i) && i < items2.size && visibleIndices.contains(i)) {
                        try {
                            biDataList.add(
                                FlashSaleTracker.buildFlashSaleTrackData(
                                    items2[i],
                                    i
                                )
                            )
                        } catch (ex: Exception) {
                        }
                        // A position is marked seen and the batch is flagged even when building
                        // its data throws, so that position is not tried again and the batch has
                        // no entry for it.
                        FlashSaleTracker.seenItemIds.add(i)
                        shouldSend = true
                    }
                }

                // All new positions go out in one trackImpressions call with the home flash sale
                // item schema.
                if (shouldSend) {
                    AppLogger.log("Track batch impression $biDataList")
                    biTracker.trackImpressions(
                        Info.InfoBuilder
                            .builder()
                            .withPageType("home")
                            .withTargetType("item")
                            .withPageSection("flash_sale")
                            .withSchemaId("event/home/impression_home_flash_sale_item"),
                        biDataList
                    )
                }
            }
        }
    }
}
