/*
 * Shows the campaign top banner on the native home page as a cell view. On bind it reads the
 * cell's extras JSON, loads a top image sized to the screen width, shows or hides a countdown
 * block and a text line, and logs an impression. Impressions are deduplicated through the shared
 * NativeHomeTracker.seenSeeMoreCategories set under one fixed key. A home tab visibility event
 * removes that key when the tab hides and tracks again when the tab shows. The event listener is
 * registered on each bind and removed on unbind.
 */
package com.dalveren.app.ui.home.native_home.cell

import com.dalveren.app.apm.network.tcp.AppUtil.setVisible
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.home.native_home.HomeActivityHolder
import com.dalveren.app.ui.home.native_home.MappingRules
import com.dalveren.app.ui.home.native_home.NativeHomeView
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker
import com.dalveren.app.ui.home.native_home.view.RatioImageView
import com.dalveren.app.ui.home.native_home.view.campaign.CampaignCountDownWidget
import com.dalveren.es.R
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle
import com.dalveren.leego.util.ImageUtils
import org.json.JSONObject

class CampaignTopCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(
    context,
    attrs
), ITangramViewLifeCycle {
    /**
     * Assigned in the init block at the end of the class from the inflated layout, so these ids
     * must exist in that layout.
     */
    private val timerWidget: CampaignCountDownWidget
    private val topVisual: RatioImageView
    private val timerText: TextView

    /**
     * Set on bind and not cleared on unbind. It serves as the click listener, as the source of
     * tracking params and for the bus lookup.
     */
    private var cell: BaseCell<*>? = null

    /**
     * The handler is named by a string, so renaming onHomeTabVisibilityChanged needs this string
     * changed as well.
     */
    private val homeTabVisibilityChangeListener: EventHandlerWrapper = BusSupport.wrapEventHandler(
        "onHomeTabVisibilityChanged", null, this, "onHomeTabVisibilityChanged"
    )

    override fun postBindView(cell: BaseCell<*>) {
        // Stored first because loadTopVisual uses it as the click listener and for tracking, and
        // registerListener reads its service manager.
        this.cell = cell
        val json = cell.extras
        loadTopVisual(json)
        loadCountDownTimer(json)
        registerListener()
    }

    override fun postUnBindView(cell: BaseCell<*>) {
        // Only the listener is removed; the views keep the last bound image, timer and text.
        unregisterListener()
    }

    override fun cellInited(cell: BaseCell<*>) {}
    private fun loadCountDownTimer(json: JSONObject?) {
        loadCountDownBlock(json)
        loadCustomizedText(json)
    }

    private fun loadCountDownBlock(json: JSONObject?) {
        val timer = getTimer(json)
        val timerVisibility = isTimerVisible(timer)
        timerWidget.setVisible(timerVisibility)
        if (timerVisibility) {
            val timerBackgroundColor = timer?.optString("block_color")
            val timerSuffixColor = timer?.optString("block_number_color")
            timerWidget.setColorForBackGroundAndSuffix(timerBackgroundColor)
            timerWidget.setTextColor(timerSuffixColor)
            // The duration comes from the outer extras JSON, not from the timer object read above.
            timerWidget.countdown.start(getTimerDuration(json))
        }
    }

    private fun loadCustomizedText(json: JSONObject?) {
        val timer = getTimer(json)
        val customizedTextVisibility = isCustomizedTextVisible(timer)
        timerText.setVisible(customizedTextVisibility)
        if (customizedTextVisibility) {
            // The text settings sit inside the countdown_timer object under display_text. A
            // missing text shows as empty and a missing color falls back to white.
            val customizedText = getCustomizedText(timer)
            val text = customizedText?.optString("text") ?: ""
            timerText.text = text
            val color = customizedText?.optString("color", "#ffffff") ?: "#ffffff"
            timerText.setTextColor(Color.parseColor(color))
        }
    }

    private fun isTimerVisible(data: JSONObject?): Boolean {
        // A null timer object or a missing display_timer key both give false, which hides the
        // widget.
        return data?.optBoolean("display_timer") ?: false
    }

    private fun isCustomizedTextVisible(data: JSONObject?): Boolean {
        return data?.optBoolean("display_custom_text") ?: false
    }

    private fun getTimer(json: JSONObject?): JSONObject? {
        val dataFromData = getDataFromData(json)
        return dataFromData?.optJSONObject("countdown_timer")
    }

    private fun getCustomizedText(json: JSONObject?): JSONObject? {
        return json?.optJSONObject("display_text")
    }

    /**
     * Prefers gif_mobile when gifs are enabled and falls back to image_mobile with image_ratio
     * when that URL is empty. optString gives an empty string for a missing key, so the isEmpty
     * checks catch it. If both URLs are empty, nothing loads and no impression is logged.
     */
    private fun loadTopVisual(json: JSONObject?) {
        var topVisualUrl: String? = null
        var ratio = 0.0
        if (MappingRules.isGifEnabled()) {
            topVisualUrl = getDataFromData(json)?.optString("gif_mobile")
            ratio = getDataFromData(json)?.optDouble("gif_ratio_mobile") ?: 0.0
        }
        if (TextUtils.isEmpty(topVisualUrl)) {
            topVisualUrl = getDataFromData(json)?.optString("image_mobile")
            ratio = getDataFromData(json)?.optDouble("image_ratio") ?: 0.0
        }
        if (!TextUtils.isEmpty(topVisualUrl)) {
            // The URL goes through MappingRules.getImageUrl before it is loaded.
            topVisualUrl = topVisualUrl?.let { MappingRules.getImageUrl(it) }
            initTopVisual(ratio)
            ImageUtils.doLoadImageUrl(topVisual, topVisualUrl)
            trackTopVisualImpression(cell)
        }
    }

    private fun initTopVisual(ratio: Double) {
        // FIT_XY stretches the image to exactly the screen width and the height computed from the
        // ratio.
        topVisual.scaleType = ImageView.ScaleType.FIT_XY
        topVisual.layoutParams.width = screenWidth
        topVisual.layoutParams.height = topImageHeight(ratio)
        topVisual.setOnClickListener(cell)
    }

    /**
     * Full display width in pixels from the application's metrics, not the width of this view's
     * parent.
     */
    val screenWidth: Int
        get() {
            val application: Application = ShopeeApplication.get()
            val metrics = application.resources.displayMetrics
            return metrics.widthPixels
        }

    fun topImageHeight(ratio: Double): Int {
        // Example: width 1080 and ratio 2.7 give 400. A missing ratio key makes optDouble return
        // NaN, which fails ratio > 0, so the height is 0.
        return if (ratio > 0) (screenWidth / ratio).toInt() else 0
    }

    /**
     * Logs only when a tracker exists, impressions are enabled and the key is not already in the
     * shared set. The image_hash is the last path segment of the cell's url param, so ".../abc123"
     * gives "abc123".
     */
    private fun trackTopVisualImpression(cell: BaseCell<*>?) {
        val biTracker: BiTrackerV3? = HomeActivityHolder.getBiTracker()
        if (biTracker != null) {
            val appUrl = cell?.optStringParam("appUrl") ?: ""
            val imgUrl = cell?.optStringParam("url") ?: ""
            val seenCategories = NativeHomeTracker.seenSeeMoreCategories
            // Tracked once until the category is cleared again
            if (!seenCategories.contains("home_campaign_top_visual_image_impression") && NativeHomeView.isImpressionEnabled
            ) {
                seenCategories.add("home_campaign_top_visual_image_impression")
                AppLogger.debug("Track top visual image impression with appUrl=$appUrl")
                val jsonObject = JsonObject().apply {
                    addProperty("redirect_url", appUrl)
                    addProperty("image_hash", imgUrl.substringAfterLast("/"))
                    addProperty("layout_id", NativeHomeEngine.LAYOUT_ID)
                    addProperty("layout_type", NativeHomeEngine.LAYOUT_TYPE)
                    addProperty("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)
                }
                biTracker.trackImpression(
                    Info.InfoBuilder.builder()
                        .withPageType("home")
                        .withSchemaId("dc65f041-656a-46b3-8979-1cedba9c8ed5")
                        .withTargetType("top_visual_image")
                        .withPageSection("top_visual"),
                    listOf(jsonObject)
                )
            }
        }
    }

    private fun getDataFromExtra(json: JSONObject?): JSONObject? {
        // Extras hold a "data" object; its own "data" child holds the visual and timer settings,
        // while "end" sits on the outer one.
        return json?.optJSONObject("data")
    }

    private fun getDataFromData(json: JSONObject?): JSONObject? {
        val data = getDataFromExtra(json)
        return data?.optJSONObject("data")
    }

    private fun getTimerDuration(json: JSONObject?): Long {
        val data = getDataFromExtra(json)
        // "end" is read as seconds and turned into milliseconds. A missing value gives 0, so the
        // remaining time is negative and is corrected to 0.
        val endTime = (data?.optLong("end") ?: 0L) * 1000
        val nowTime = System.currentTimeMillis()
        val lastTime = endTime - nowTime
        return checkAndCorrectTheDuration(lastTime)
    }

    // Negative durations become zero; exactly one day is shortened by one millisecond
    private fun checkAndCorrectTheDuration(lastTime: Long): Long {
        var result = lastTime
        if (lastTime < 0) result = 0
        if (lastTime == 86400000L) result -= 1
        return result
    }

    fun onHomeTabVisibilityChanged(event: Event) {
        // Only the string "true" counts as visible. Any other value, or a missing one, clears the
        // key so the next visible event can log again.
        if ("true" == event.args.getOrDefault("visible", null) as String?) {
            val cell = cell
            // Re-logs only while the bound cell is both exposed and activated.
            if (cell != null && cell.mIsExposed && cell.mIsActivated) {
                trackTopVisualImpression(cell)
            }
        } else {
            NativeHomeTracker.seenSeeMoreCategories.remove("home_campaign_top_visual_image_impression")
        }
    }

    private fun registerListener() {
        // If the cell's service manager offers no BusSupport, nothing is registered and visibility
        // events never arrive.
        cell?.serviceManager?.getService(BusSupport::class.java)?.register(homeTabVisibilityChangeListener)
    }

    private fun unregisterListener() {
        cell?.serviceManager?.getService(BusSupport::class.java)?.unregister(homeTabVisibilityChangeListener)
    }

    companion object {
        const val TYPE = "TYPE_CAMPAIGN_TOP"
    }

    init {
        // Runs after the property initializers above. It inflates into this view, so findViewById
        // resolves the children just added.
        inflate(context, R.layout.campagin_top_layout, this)
        timerWidget = findViewById(R.id.campaign_timer)
        topVisual = findViewById(R.id.campaign_top_visual)
        timerText = findViewById(R.id.campaign_text_before_timer)
    }
}
