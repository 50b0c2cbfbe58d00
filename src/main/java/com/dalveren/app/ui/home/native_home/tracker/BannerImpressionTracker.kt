/*
 * Reports one impression per home landing banner once that banner has been shown on screen.
 * Scrolling the engine's list, or a direct call with a position, schedules a task on the main
 * thread one second later. Each new request cancels the pending one, so only the last request
 * within a second runs. The task checks that the banner view is at least half visible inside the
 * screen's middle band. It then sends the BI impression and the banner tracker events, unless that
 * banner id was already recorded; stopTracking clears this shared state and detaches from the
 * engine.
 */
package com.dalveren.app.ui.home.native_home.tracker

import android.content.res.Resources
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.home.native_home.HomeActivityHolder
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine
import com.dalveren.leego.TangramEngine
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.view.BannerView

object BannerImpressionTracker {
    /**
     * Ids already reported, kept as strings. In this code only stopTracking clears the set, so
     * each banner is counted once until then.
     */
    val trackedBannerIds = mutableSetOf<String>()
    var engine: TangramEngine? = null
    /**
     * While this is false, both schedule methods return without posting anything; stopTracking
     * sets it to false.
     */
    var tracking = true

    private val handler = Handler(Looper.getMainLooper())

    /**
     * The single task waiting on the handler, kept so that a newer request can cancel it.
     */
    private var pendingImpression: Runnable? = null

    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            scheduleBannerImpression()
        }
    }

    fun scheduleBannerImpression() {
        try {
            // The current carousel index is read from the first cell's extras, and a missing key
            // gives 0.
            engine?.getCardById("landing_page_banners_1")?.let { card ->
                val lastPos = (card.cells[0] as BaseCell).extras.optInt("__current_pos__")

                HomeActivityHolder.getBiTracker()?.let { tracker ->
                    if (!tracking) {
                        // This is a non-local return: it leaves scheduleBannerImpression, not just
                        // the lambda.
                        return
                    }

                    pendingImpression?.let {
                        handler.removeCallbacks(it)
                    }
                    val runnable = BannerImpressionTask(lastPos, tracker)
                    pendingImpression = runnable
                    // Debounce example: with scrolls at 0 ms and 600 ms, only the task posted at
                    // 600 ms survives, and it runs at 1600 ms.
                    handler.postDelayed(runnable, 1000)
                }
            }
        } catch (ex: Exception) {
            AppLogger.error(ex)
        }
    }

    fun scheduleBannerImpressionAt(pos: Int) {
        HomeActivityHolder.getBiTracker()?.let { tracker ->
            if (!tracking) {
                return
            }

            pendingImpression?.let {
                handler.removeCallbacks(it)
            }
            val runnable = BannerImpressionTask(pos, tracker)
            pendingImpression = runnable
            handler.postDelayed(runnable, 1000)
        }
    }

    private class BannerImpressionTask(val position: Int, val tracker: BiTrackerV3) : Runnable {

        override fun run() {
            try {
                if (!isBannerVisible()) {
                    return
                } else {
                    val banner = NativeHomeEngine.instance.getComponentData("landing_page_banners")
                        ?.optJSONObject("endpoint1")
                        ?.optJSONObject("data")
                        ?.optJSONArray("banners")
                        ?.optJSONObject(position)
                    // The dedupe key is the banner's "id", which is 0 when absent, while the
                    // reported banner_id comes from its metadata. If there is no banner at the
                    // position, nothing is sent.
                    banner?.optInt("id")?.let { id ->
                        if (!trackedBannerIds.contains(id.toString())) {
                            val info = Info.InfoBuilder.builder()
                                .withPageType("home")
                                .withTargetType("banner")
                                .withSchemaId("event/home/banner_impression")
                            AppLogger.debug("Track impression for banner ${getBannerTrackData(position)}")
                            tracker.trackImpression(info, listOf(getBannerTrackData(position)))
                            // Banner tracker
                            val bannerId = getBannerTrackData(position).get("banner_id")?.asLong ?: 0L
                            BannerTracker.sendTmsEvent(bannerId, 1, "AND_TMS_EVENT_SUCCESSFUL")
                            BannerTracker.track(
                                position,
                                1,
                                bannerId
                            )

                            // The id is recorded only after all three sends, so an exception in
                            // any of them leaves the id open for a later attempt.
                            trackedBannerIds.add(id.toString())
                        }
                    }
                }
            } catch (ex: Exception) {
                AppLogger.error(ex)
            }
        }
    }

    fun getBannerView(): View? {
        val bannerRange = engine?.getCardRange("landing_page_banners_1")
        // The card range's lower bound serves as the adapter position.
        // findViewHolderForAdapterPosition gives null when that row is not laid out, and then this
        // method returns null too.
        val position = bannerRange?.lower?.toInt()

        return position?.let { it ->
            engine?.contentView
                ?.findViewHolderForAdapterPosition(it)
                ?.itemView
        }
    }

    private fun isBannerVisible(): Boolean {
        val view = getBannerView() ?: return false

        if (view.visibility != View.VISIBLE) {
            return false
        }
        val viewWidth = view.width
        val viewHeight = view.height
        if (viewWidth == 0 || viewHeight == 0) {
            return false
        }
        val viewRect = Rect()
        val result = view.getGlobalVisibleRect(viewRect)
        if (!result) {
            return false
        }
        val visibleWidth = viewRect.width()
        val visibleHeight = viewRect.height()
        val viewTotalArea = viewWidth * viewHeight
        // At least half the view's area must be visible. For a 1000x400 view, 1000x200 visible
        // passes (200000*2 >= 400000), while 1000x199 fails.
        val partiallyVisible = visibleHeight * visibleWidth * 2 >= viewTotalArea
        val displayWidth = Resources.getSystem().displayMetrics.widthPixels
        val displayHeight = Resources.getSystem().displayMetrics.heightPixels
        // On a display 1080 pixels wide the margin is 108, so the band spans x 108..972 over the
        // full height. Calling intersect also shrinks displayRectWithMargin to the overlap.
        val margin = displayWidth / 10
        val displayRectWithMargin = Rect(
            margin, // left
            0, // top
            displayWidth - margin, // right
            displayHeight // bottom
        )
        val viewIsWithinTheDisplay = displayRectWithMargin.intersect(viewRect)

        return partiallyVisible && viewIsWithinTheDisplay
    }

    /**
     * Halts the carousel, cancels pending work, forgets reported ids and detaches the scroll
     * listener. tracking stays false until other code sets it back to true.
     */
    fun stopTracking() {
        (getBannerView() as? BannerView)?.stopScroll()
        tracking = false
        try {
            pendingImpression?.let {
                handler.removeCallbacks(it)
            }
            pendingImpression = null
            trackedBannerIds.clear()
        } catch (ex: Exception) {
            AppLogger.error(ex)
        }
        engine?.contentView?.removeOnScrollListener(scrollListener)
        engine = null
    }

    fun getSkinnyBannerTrackData(location: Int): JsonObject {
        val banner = NativeHomeEngine.instance.getComponentData("skinny_banners")
            ?.optJSONObject("endpoint1")
            ?.optJSONObject("data")
            ?.optJSONArray("banners")
            ?.optJSONObject(0)
        val bannerId = banner?.optInt("id")
        // Unlike the landing banners, the id comes from the first skinny banner entry, and
        // location indexes that entry's inner "data" array. Missing values are stored as JSON
        // null.
        val bannerUrl = banner?.optJSONArray("data")?.optJSONObject(location)?.optString("url")
        return JsonObject().apply {
            addProperty("banner_id", bannerId)
            addProperty("banner_url", bannerUrl)
            addProperty("location", location)
            addProperty("layout_id", NativeHomeEngine.LAYOUT_ID)
            addProperty("layout_type", NativeHomeEngine.LAYOUT_TYPE)
            addProperty("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)
        }
    }

    fun getBannerTrackData(location: Int): JsonObject {
        val banner = NativeHomeEngine.instance.getComponentData("landing_page_banners")
            ?.optJSONObject("endpoint1")
            ?.optJSONObject("data")
            ?.optJSONArray("banners")
            ?.optJSONObject(location)
        val metadata = banner?.optJSONObject("banner_metadata")
        // Numeric fields default to 0 when the banner or its metadata is missing. optString gives
        // "" for a missing key, so "extension" is added whenever metadata exists, possibly as "".
        val bannerId = metadata?.optInt("banner_id") ?: 0
        val params = banner?.optJSONObject("navigate_params")
        val bannerUrl = params?.optString("url")
        val imageHash = banner?.optString("image_hash")
        val campaignUnitId = metadata?.optInt("campaign_unit_id") ?: 0
        val slotId = metadata?.optInt("slot_id") ?: 0
        val sourceId = metadata?.optInt("source") ?: 0
        val dlJsonData = metadata?.optString("dl_json_data")
        return JsonObject().apply {
            addProperty("banner_id", bannerId)
            addProperty("banner_url", bannerUrl)
            addProperty("image_hash", imageHash)
            addProperty("campaign_unit_id", campaignUnitId)
            addProperty("slot_id", slotId)
            addProperty("banner_source", sourceId)
            dlJsonData?.let {
                addProperty("extension", it)
            }
            addProperty("location", location)
            addProperty("layout_id", NativeHomeEngine.LAYOUT_ID)
            addProperty("layout_type", NativeHomeEngine.LAYOUT_TYPE)
            addProperty("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)
        }
    }
}
