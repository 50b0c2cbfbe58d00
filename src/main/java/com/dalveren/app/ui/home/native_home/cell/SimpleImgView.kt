/*
 * Shows a Tangram cell's image and sends one-time impression events for three banner categories.
 * postBindView loads the GIF URL when one is present and the static one otherwise, applies the
 * style's aspect ratio and padding, tracks, and subscribes to home tab visibility events;
 * postUnBindView drops the cell and unsubscribes. handleTracking dedupes through sets held on
 * tracker objects, so across all instances each category is sent once, until a hidden-tab event
 * clears the voucher and top visual entries. onMeasure collapses the view to zero height when the
 * cell's visible param is false.
 */
package com.dalveren.app.ui.home.native_home.cell

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.home.native_home.HomeActivityHolder
import com.dalveren.app.ui.home.native_home.NativeHomeView
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine
import com.dalveren.app.ui.home.native_home.tracker.BannerImpressionTracker
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker
import com.dalveren.app.ui.home.native_home.tracker.NewUserZoneTracker
import com.dalveren.app.ui.home.native_home.view.RatioImageView
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle
import com.dalveren.leego.util.ImageUtils

open class SimpleImgView : RatioImageView, ITangramViewLifeCycle {
    /**
     * Set in cellInited and cleared on unbind. onMeasure and the tab visibility handler read it.
     */
    private var cell: BaseCell<*>? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    open fun init() {
        // FIT_XY stretches the bitmap to the view bounds, so the ratio set in postBindView decides
        // the image's shape.
        scaleType = ImageView.ScaleType.FIT_XY
    }

    open fun onHomeTabVisibilityChanged(event: Event) {
        // Any value other than the string "true", including a missing one, counts as hidden.
        val visible = event.args.getOrDefault("visible", null)
        if ("true" == visible) {
            this.visible = true;
            val cell = cell
            // On show, tracking runs only when the cell is both exposed and activated. Because
            // hiding removed the dedupe entries, the voucher and top visual impressions can then
            // be sent again.
            if (cell != null && cell.mIsExposed && cell.mIsActivated) {
                handleTracking(cell)
            }
        } else {
            this.visible = false;
            // The skinny banner entry in BannerImpressionTracker is not cleared here, so it stays
            // marked once it has been sent.
            NewUserZoneTracker.exposedItemIds.remove("voucher_banner")
            NewUserZoneTracker.exposedItemIds.remove("top_visual")
            NativeHomeTracker.seenSeeMoreCategories.remove("home_campaign_top_visual")
        }
    }

    override fun cellInited(baseCell: BaseCell<*>?) {
        cell = baseCell
        // The cell itself acts as the click listener.
        setOnClickListener(baseCell)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val cell = cell
        // Normal measurement applies when no cell is bound, the param is absent, or the param is
        // true. With visible=false and a 1080 px width spec, the view measures 1080×0.
        if (cell == null || !cell.hasParam("visible") || cell.optBoolParam("visible")) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            setMeasuredDimension(
                View.MeasureSpec.getSize(widthMeasureSpec),
                0
            )
        }
    }

    override fun postBindView(baseCell: BaseCell<*>) {
        // An empty gifImgUrl counts as absent, so the code falls back to imgUrl.
        if (baseCell.hasParam("gifImgUrl") && !baseCell.optStringParam("gifImgUrl").isEmpty()) {
            ImageUtils.doLoadImageUrl(this, baseCell.optStringParam("gifImgUrl"))
        } else {
            ImageUtils.doLoadImageUrl(this, baseCell.optStringParam("imgUrl"))
        }
        baseCell.style?.apply {
            // A NaN ratio means the style sets none, so the current ratio is kept.
            if (!aspectRatio.isNaN()) {
                setRatio(aspectRatio, 2)
            }
        }
        setOnClickListener(baseCell)
        baseCell.style?.apply {
            // The style array is ordered top, right, bottom, left, while setPadding takes left,
            // top, right, bottom, hence the indices 3, 0, 1, 2.
            setPadding(padding[3], padding[0], padding[1], padding[2])
        }
        // Tracking runs on every bind, and the dedupe sets stop repeats.
        handleTracking(baseCell)
        // Paired with the unregister in postUnBindView.
        baseCell.serviceManager.getService(BusSupport::class.java).register(
            homeTabVisibilityChangeListener
        )
    }

    override fun postUnBindView(baseCell: BaseCell<*>?) {
        this.cell = null
        setOnClickListener(null)
        baseCell?.serviceManager?.getService(BusSupport::class.java)?.unregister(
            homeTabVisibilityChangeListener
        )
    }

    /**
     * Holds the last value from the tab visibility event. It starts true, and isVisible reads it.
     */
    private var visible = true;
    private val homeTabVisibilityChangeListener: EventHandlerWrapper = BusSupport.wrapEventHandler(
        "onHomeTabVisibilityChanged",
        null,
        this,
        "onHomeTabVisibilityChanged"
    )

    /**
     * Nothing is sent without a tracker, for other categories, or when impressions are off.
     */
    private fun handleTracking(baseCell: BaseCell<*>) {
        val tracker = HomeActivityHolder.getBiTracker() ?: return
        // Categories other than these three send nothing.
        when (baseCell.optStringParam("category")) {
            "voucher_banner" -> {
                // The params are built before the dedupe check because the banner URL is read from
                // them.
                val requestBody = NewUserZoneTracker.buildBannerParams()
                val bannerUrl = requestBody["banner_url"].asString
                if (NewUserZoneTracker.exposedItemIds.contains("voucher_banner") || bannerUrl.isEmpty() || !NativeHomeView.isImpressionEnabled) {
                    return
                }
                AppLogger.info("Track voucher banner impression")
                val schemaId = "event/home/impression_home_new_user_zone_voucher_banner"
                val info = Info.InfoBuilder.builder()
                    .withTargetType("voucher_banner")
                    .withPageSection("new_user_zone")
                    .withPageType("home")
                    .withSchemaId(schemaId)
                // The id is added before trackImpression, so an exception from that call still
                // leaves the banner marked as sent.
                NewUserZoneTracker.exposedItemIds.add("voucher_banner")
                tracker.trackImpression(info, listOf(requestBody))
            }

            "top_visual" -> {
                val url = baseCell.optStringParam("appUrl")
                if (NewUserZoneTracker.exposedItemIds.contains("top_visual") || url.isEmpty() || !NativeHomeView.isImpressionEnabled) {
                    return
                }
                AppLogger.info("Track top visual impression $url")
                val requestBody = JsonObject()
                requestBody.addProperty("url", url)
                // The layout fields come from NativeHomeEngine statics, so the event carries
                // whatever layout values the engine holds at that moment.
                requestBody.addProperty("layout_id", NativeHomeEngine.LAYOUT_ID)
                requestBody.addProperty("layout_type", NativeHomeEngine.LAYOUT_TYPE)
                requestBody.addProperty("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)

                val schemaId = "77e79d80-8ebc-4a65-aa24-dcb596d64e4b"
                val info = Info.InfoBuilder.builder()
                    .withTargetType("top_image")
                    .withPageSection("new_user_zone")
                    .withPageType("home")
                    .withSchemaId(schemaId)
                NewUserZoneTracker.exposedItemIds.add("top_visual")
                tracker.trackImpression(info, listOf(requestBody))
            }

            "skinny_banner" -> {
                // bannerSize counts every cell in the parent card, and each index gets one tracked
                // entry.
                val bannerSize = baseCell.parent.cells.size
                if (BannerImpressionTracker.trackedBannerIds.contains("skinny_banner") || !NativeHomeView.isImpressionEnabled) {
                    return
                }
                sendSkinnyBanner(tracker, bannerSize)
                BannerImpressionTracker.trackedBannerIds.add("skinny_banner")
            }
        }

    }

    /**
     * Sends every banner entry in one call. With three cells, data for indices 0, 1 and 2 goes out
     * together.
     */
    private fun sendSkinnyBanner(
        tracker: BiTrackerV3,
        bannerSize: Int
    ) {
        val pageType = "home"
        val targetType = "skinny_banner"
        val schemaId = "event/home/skinny_banner_impression"
        val infoBuilder = Info.InfoBuilder.builder()
            .withPageType(pageType)
            .withTargetType(targetType)
            .withSchemaId(schemaId)
        val params = arrayListOf<JsonObject>()
        for (index in 0 until bannerSize) {
            params.add(BannerImpressionTracker.getSkinnyBannerTrackData(index))
        }

        AppLogger.info("Tracking skinny banner: $params")
        tracker.trackImpression(infoBuilder, params)
    }

    @Deprecated("No longer used")
    private fun isVisible(view: View?): Boolean {
        if (view == null) {
            return false
        }
        val r = Rect()
        view.getGlobalVisibleRect(r)
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        // The band leaves out a tenth of the width on each side, so on a 1080 px screen marginX is
        // 108 and the band runs from 108 to 972. The result is true only when the view's visible
        // rect overlaps that band and the visible flag is set.
        val marginX = screenWidth / 10
        return r.intersect(Rect(marginX, 0, screenWidth - marginX, screenHeight)) && visible
    }

    @Deprecated("No longer used")
    private fun sendBanner(tracker: BiTrackerV3, bannerPosition: Int) {
        // Exceptions are logged here rather than thrown to the caller.
        try {
            if (isVisible(this)) {
                BannerImpressionTracker.scheduleBannerImpressionAt(bannerPosition)
            }
        } catch (e: Exception) {
            AppLogger.error(e)
        }
    }

}
