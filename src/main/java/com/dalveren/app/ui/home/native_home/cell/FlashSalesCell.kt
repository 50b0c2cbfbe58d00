/*
 * Shows a horizontal strip of flash-sale items inside an engine-driven home layout. The engine
 * calls postBindView, which stores the BaseCell and calls bindView. bindView reads the cell's
 * "session", "data" and header styling params, then either shows the strip with a session
 * countdown, a styled header and a diffed item list, or hides it and asks for a throttled reload.
 * The bound cell, the binding flag and home-tab visibility are shared state. A bus handler
 * registered on the first bind stops both timers when the home tab hides, and restarts them (and
 * refreshes) when the tab comes back. Item and "see all" clicks build query strings that are
 * appended to a route from the cell's "apprl" param or a default. Impressions for the visible item
 * range are reported whenever the inner list or the outer content list scrolls.
 */
package com.dalveren.app.ui.home.native_home.cell

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.PaintDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.home.native_home.HomeActivityHolder
import com.dalveren.app.ui.home.native_home.MappingRules
import com.dalveren.app.ui.home.native_home.comps.NativeHomeComponents
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine
import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSaleItem
import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSalePriceStyle
import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSaleUiConfig
import com.dalveren.app.ui.home.native_home.service.LocationCache
import com.dalveren.app.ui.home.native_home.tracker.FlashSaleTracker
import com.dalveren.app.ui.home.native_home.tracker.Tracker
import com.dalveren.app.ui.home.native_home.view.countdown.CountdownTimer
import com.dalveren.app.ui.home.native_home.view.flashsales.FlashSaleCountDownWidget
import com.dalveren.app.ui.home.native_home.view.flashsales.FlashSaleEventListener
import com.dalveren.app.ui.home.native_home.view.flashsales.FlashSalesAdapter
import com.dalveren.app.ui.home.native_home.view.flashsales.FlashSaleProgressBarConfig
import com.dalveren.es.R
import com.dalveren.leego.TangramEngine
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle
import com.dalveren.xmltransform.x2c.X2C
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.helper.Dimens

import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements ITangramViewLifeCycle so the engine drives cellInited, postBindView and
 * postUnBindView, and FlashSaleEventListener so the adapter sends item clicks back here.
 */
class FlashSalesCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), ITangramViewLifeCycle, FlashSaleEventListener {

    companion object {
        const val TYPE = "FreshSales"
        /**
         * Default route that getApprl uses when the cell has no non-empty "apprl" param.
         */
        const val APPRL = "rn/FLASH_SALE_PAGE"

        /**
         * Every piece is added with "&", so input should already hold a query start such as
         * "?a=1". Example: "?a=1" with lat 1.5, lon 2.0 and one pending entry x gives
         * ?a=1&lat=1.5&lon=2.0&address=["x"]. Values are appended as they are, without URL
         * encoding.
         */
        fun appendLatLng(input: String): String {
            val cachedLocation = LocationCache.cachedLocation
            val pendingCallbacks = LocationCache.pendingCallbacks
            var output = input

            // The string is empty only when nothing is cached, and in that case no lat param is
            // added; the same holds for lon below.
            val latitude = cachedLocation?.latitude?.toString() ?: ""
            AppLogger.info("appendLatLng, lat = $latitude")
            if (latitude.isNotEmpty()) {
                output += "&lat=$latitude"
            }

            val longitude = cachedLocation?.longitude?.toString() ?: ""
            AppLogger.info("appendLatLng, lon = $longitude")
            if (longitude.isNotEmpty()) {
                output += "&lon=$longitude"
            }

            // Pending entries become a JSON array of strings. An empty list adds nothing.
            val pendingAddressCallbacks = pendingCallbacks.takeIf { it.isNotEmpty() }
                ?.joinToString(prefix = "[", postfix = "]", separator = ",") { JsonPrimitive(it).toString() } ?: ""

            AppLogger.info("appendLatLng, address = $pendingAddressCallbacks")

            if (pendingAddressCallbacks.isNotEmpty()) {
                output += "&address=$pendingAddressCallbacks"
            }

            AppLogger.info("appendLatLng = $output")

            return output
        }
    }

    init {
        // Both branches inflate the same layout into this FrameLayout, so the findViewById fields
        // declared below work with either inflater. Only the toggle check chooses between
        // X2C.inflate and LayoutInflater.
        if (ShopeeApplication.get().component.featureToggleManager().isEnabled("60c79af636be26513bb485f41cc361907d24925071f02555c8e4f36f1956d2ba", false)) {
            AppLogger.debug("handle by X2C module inflate")
            X2C.inflate(getContext(), R.layout.flash_sales_layout, this)
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.flash_sales_layout, this)
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in textual order, so these lookups run
     * after the init block above has inflated the layout. Placing them before that block would
     * make them find nothing.
     */
    private val root = findViewById<View>(R.id.flash_cell)
    private val timer = findViewById<FlashSaleCountDownWidget>(R.id.countdown)
    private val flashSaleLogo = findViewById<ImageView>(R.id.flash_sale_image)
    private val flashSaleLogoText = findViewById<TextView>(R.id.flash_header_text)
    private val flashSaleHeaderBkg = findViewById<ImageView>(R.id.flash_sale_header_background)
    /**
     * The adapter gets this view as its FlashSaleEventListener, so item taps arrive in
     * onItemClickedWithData.
     */
    private val adapter = FlashSalesAdapter(this, HomeActivityHolder.getBiTracker())

    /**
     * Becomes false on a hide event; the next show event sees it and calls refresh.
     */
    private var homeTabVisible = true
    /**
     * Set by the session timer's onEnd. While it is true, bindView's hide-and-refresh branch is
     * skipped. It is reset to false after every successful bind.
     */
    private var isCountDown: Boolean = false
    /**
     * Wall-clock millis of the last refresh started from bindView; null until the first one, which
     * is never throttled.
     */
    private var refreshTime: Long? = null

    /**
     * Kept so postBindView registers with the bus only once per view.
     */
    private var homeTabVisibilityChangeListener: EventHandlerWrapper? = null

    /**
     * Attached to the engine's outer content list in postBindView, so vertical page scrolling also
     * reports item impressions. Keeping one instance lets remove-then-add avoid duplicate
     * registration.
     */
    private val contentScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            trackRecyclerViewImpression()
        }
    }

    /**
     * Separate countdown for the earliest-ending food item; when it ends it triggers refresh.
     */
    private var timerShopeeFood = CountdownTimer()

    init {
        // Wires the layout manager, adapter, decoration and scroll listener before any bind can
        // fill the adapter.
        initGridView()

        findViewById<TextView>(R.id.see_all).setOnClickListener {
            HomeActivityHolder.getBiTracker()?.apply {
                AppLogger.debug("Flash sale see all link click")
                trackClick(
                    "see_all_link",
                    "flash_sale",
                    JsonObject().apply {
                        addProperty("layout_id", NativeHomeEngine.LAYOUT_ID)
                        addProperty("layout_type", NativeHomeEngine.LAYOUT_TYPE)
                        addProperty("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)
                    },
                    "home",
                    "event/home/flash_sale_see_all_click"
                )
            }

            // Stays empty if no cell has been bound yet, so the click opens the bare route.
            var params = ""
            cell?.let {
                // Example: promotionid "7" and end_time 900 give
                // ?promotionid.i=7&saleType.i=0&preload=900, then lat, lon and address are
                // appended if they are available.
                params = "?promotionid.i=${getSessionPromotionId(it)}&saleType.i=0"
                getSessionEndTime(it)?.let {
                    params += "&preload=$it"
                }
                params = appendLatLng(params)
            }

            onItemClicked(params)
        }
    }

    /**
     * The bus reaches this method by the name string given in registerHomeTabVisibilityEvent, so a
     * rename must change that string too. Only the exact string "true" counts as visible. A
     * missing arg or any other value takes the hide path.
     */
    fun onHomeTabVisibilityChanged(event: Event) {
        if (event.args.getOrDefault("visible", null) == "true") {
            cell?.let { currentCell ->
                if (currentCell.mIsExposed) {
                    trackRecyclerViewImpression()
                }
                // Timers restart only while the view is bound; after postUnBindView they stay
                // stopped even when the tab returns.
                if (isBindingView) {
                    // Home Screen Activate
                    getSessionEndTime(currentCell)?.let {
                        // end_time is in seconds and is converted to millis. Example: end 900 s
                        // and now 899000 ms leave 1000 ms. A session that has already passed gives
                        // a negative duration.
                        timer.setTime(it.toLong() * 1000 - System.currentTimeMillis())
                        timer.countdown.start(
                            it.toLong() * 1000 - System.currentTimeMillis()
                        )
                        // Re-parses the items from the cell so the food countdown restarts from
                        // the current earliest end.
                        updateShopeeFoodCountdown(extractFlashSaleItems(currentCell))
                    }
                }

            }

            // Refreshes only on a hidden-to-visible change; repeated visible events do not reload.
            if (!homeTabVisible) {
                // Refresh when the home tab becomes visible again
                refresh()
            }

            homeTabVisible = true
        } else {
            // Home Screen Inactivate
            timer.countdown.stop()
            stopTimerFood()
            // Empties the tracker's seen-ID set, so items shown again after the tab returns start
            // from an empty set.
            FlashSaleTracker.seenItemIds.clear()
            homeTabVisible = false
        }
    }

    /**
     * Left empty; all setup happens in postBindView.
     */
    override fun cellInited(baseCell: BaseCell<*>) {
    }

    /**
     * True between postBindView and postUnBindView.
     */
    private var isBindingView = false
    /**
     * Last bound cell, read by the see-all click, getApprl and the visibility handler;
     * postUnBindView does not clear it.
     */
    private var cell: BaseCell<*>? = null

    /**
     * The strip is shown only when isValid passes and more than five items were parsed. For
     * example, six items show the strip and five hide it.
     */
    fun bindView(cell: BaseCell<*>) {
        val flashSales = extractFlashSaleItems(cell)

        if (isValid(cell) && flashSales.size > 5) {
            // Show Cell
            root.visibility = View.VISIBLE

            updateCountdown(cell)

            updateShopeeFoodCountdown(flashSales)

            updateFlashSaleTitle(cell)

            updateFlashSaleLogoColor(cell)

            loadFlashSaleHeaderBackground(cell)

            configSeeAllDealsTextColor(cell)

            // Gives the adapter the session end time and promotion id, which it uses for item
            // click params.
            adapter.preloadId = getSessionEndTime(cell)
            adapter.sessionPromotionId = getSessionPromotionId(cell)
            // The diff must be computed against the old list before the list is replaced; clearing
            // first would diff the new list against itself. The true argument enables move
            // detection.
            val diffResult = DiffUtil.calculateDiff(FlashSalesAdapter.FlashSalesDiffCallback(adapter.items, flashSales), true)
            adapter.items.clear()
            adapter.items.addAll(flashSales)
            // Through AdapterListUpdateCallback only the changed positions are notified, not the
            // whole list.
            diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))

            // Reset Refresh Flag
            isCountDown = false

        } else if (!isCountDown) {
            // Hide Cell
            root.visibility = View.GONE

            timer.countdown.stop()
            stopTimerFood()

            // Check Last Refresh time
            val now = System.currentTimeMillis()
            // Throttles refresh to one per 30 s. Example: last refresh at 10000 ms and now 35000
            // ms gives a 25000 ms gap, so it returns early. At 41000 ms it refreshes and records
            // the new time.
            if (refreshTime != null) {
                if (now - refreshTime!! < TimeUnit.SECONDS.toMillis(30L)) {
                    return
                }
            }

            // Call refresh if the last refresh time is not within 30s
            refresh()
            refreshTime = now
        }
    }

    /**
     * True only when none of the three custom style params is set; any one of them blocks the
     * server header image.
     */
    private fun canShowFlashSalesTitleImage(cell: BaseCell<*>): Boolean {
        val headerBkgUrl = cell.optStringParam("headerBkgUrl")
        val headerTextColor = cell.optStringParam("headerTextColor")
        val timerBkgColor = cell.optStringParam("timerBkgColor")

        return headerBkgUrl.isNullOrEmpty() && headerTextColor.isNullOrEmpty() && timerBkgColor.isNullOrEmpty()
    }

    private fun updateFlashSaleTitle(cell: BaseCell<*>) {
        val headerText = cell.optStringParam("headerText")
        // An empty param keeps the text set in the layout.
        if (headerText.isNotEmpty()) {
            flashSaleLogoText.text = headerText
        }
    }

    private fun updateFlashSaleLogoColor(cell: BaseCell<*>) {
        val jsonHeaderImage = cell.optJsonObjectParam("headerImage")
        // The server header image is used only when "headerImage" exists and no custom styling is
        // present.
        if (jsonHeaderImage != null && canShowFlashSalesTitleImage(cell)) {
            displayFlashSaleHeaderImageView()

            // If the hash maps to an empty URL, the bundled logo set by
            // displayFlashSaleHeaderImageView stays.
            val imageResUrl = MappingRules.getImageUrl(jsonHeaderImage.optString("image_hash"))
            if (imageResUrl.isNotEmpty()) {
                // The final width comes from the aspect ratio times the current layout height,
                // which overrides the first assignment. Example: 200x50 with a height of 40 gives
                // 4.0 * 40 = 160.
                var displayWidth = jsonHeaderImage.optInt("display_width")
                val displayHeight = jsonHeaderImage.optInt("display_height")
                flashSaleLogo.layoutParams.width = displayWidth
                val imageAspectRatio = displayWidth.toFloat() / displayHeight
                displayWidth = (imageAspectRatio * flashSaleLogo.layoutParams.height).toInt()
                flashSaleLogo.layoutParams.width = displayWidth
                cell.doLoadImageUrl(flashSaleLogo, imageResUrl)
            }
        } else {
            // setTextColor runs before the display switch, so a color that Color.parseColor
            // rejects throws first and leaves the header as it was.
            val customTextColor = cell.optStringParam("headerTextColor")
            if (customTextColor.isNotEmpty()) {
                try {
                    flashSaleLogoText.setTextColor(Color.parseColor(customTextColor))
                    displayFlashSaleHeaderTextView()
                } catch (e: Exception) {
                    // Ignored
                }
            } else {
                // With no custom color, the bundled logo image is shown.
                displayFlashSaleHeaderImageView()
            }
        }
    }

    /**
     * Shows the image header, resets it to the bundled drawable and anchors the timer's start to
     * the image.
     */
    private fun displayFlashSaleHeaderImageView() {
        flashSaleLogoText.visibility = View.GONE
        flashSaleLogo.visibility = View.VISIBLE
        flashSaleLogo.setImageResource(R.drawable.ic_home_app_buy_flashsale)

        // If the timer's params are not ConstraintLayout params, the cast yields null and
        // re-anchoring is skipped; the same applies in the text variant below.
        val layoutParams = timer.layoutParams as? ConstraintLayout.LayoutParams
        layoutParams?.startToEnd = R.id.flash_sale_image
    }

    private fun displayFlashSaleHeaderTextView() {
        flashSaleLogoText.visibility = View.VISIBLE
        flashSaleLogo.visibility = View.GONE

        val layoutParams = timer.layoutParams as? ConstraintLayout.LayoutParams
        layoutParams?.startToEnd = R.id.flash_header_text
    }

    /**
     * An unparsable color is ignored. TextView's textSize setter takes sp, so a size of 12 means
     * 12sp. Zero or a missing value keeps the layout size.
     */
    private fun configSeeAllDealsTextColor(cell: BaseCell<*>) {
        val textColor = cell.optStringParam("seeAllDealsTextColor")
        if (textColor.isNotEmpty()) {
            try {
                findViewById<TextView>(R.id.see_all).setTextColor(Color.parseColor(textColor))
            } catch (e: Exception) {
                // ignore
            }
        }

        val textSize: Int = cell.optIntParam("seeAllDealsTextSize")
        if (textSize > 0) {
            findViewById<TextView>(R.id.see_all).textSize = textSize.toFloat()
        }
    }

    private fun loadFlashSaleHeaderBackground(cell: BaseCell<*>) {
        val headerBkgUrl = cell.optStringParam("headerBkgUrl")
        // Unlike the other params, this one is not checked for emptiness before loading.
        cell.doLoadImageUrl(flashSaleHeaderBkg, headerBkgUrl)
    }

    private fun initGridView() {
        // A GridLayoutManager with one span in the horizontal direction acts as a single row. It
        // is a LinearLayoutManager subclass, so the type check in trackRecyclerViewImpression
        // passes.
        val layoutManager = GridLayoutManager(context, 1, LinearLayoutManager.HORIZONTAL, false)

        findViewById<RecyclerView>(R.id.flash_sale_list).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.flash_sale_list).adapter = adapter

        findViewById<RecyclerView>(R.id.flash_sale_list).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                // Position 0 gets a wider leading inset (three edge spacings), the last item gets
                // the trailing spacing, and all others get item spacing on both sides. A single
                // item takes the first branch; NO_POSITION (-1) falls to the else branch.
                val itemPosition = parent.getChildAdapterPosition(view)
                if (itemPosition == 0) {
                    outRect.set(Dimens.edgeSpacing * 3, 0, Dimens.itemSpacing, 0)
                } else if (itemPosition == parent.adapter?.itemCount?.minus(1)) {
                    outRect.set(Dimens.itemSpacing, 0, Dimens.trailingSpacing, 0)
                } else {
                    outRect.set(Dimens.itemSpacing, 0, Dimens.itemSpacing, 0)
                }
            }
        })

        // Scrolling the item list itself also reports impressions.
        findViewById<RecyclerView>(R.id.flash_sale_list)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    trackRecyclerViewImpression()
                }
            })
    }

    /**
     * Times are in seconds. The result is true only when start*1000 <= now < end*1000. Example:
     * start 100, end 200 and now 150000 ms give true. A missing start or end gives false.
     */
    private fun isValid(cell: BaseCell<*>): Boolean {
        getSessionStartTime(cell)?.let {
            // if current time is smaller than start time --> disable cell
            if (it.toLong() * 1000 > System.currentTimeMillis()) {
                return false
            }
            getSessionEndTime(cell)?.let { end ->
                return end.toLong() * 1000 > System.currentTimeMillis()
            }
        }

        return false
    }

    /**
     * Converts the session end from seconds to remaining millis, starts the widget, and marks
     * isCountDown when the countdown ends. The "timerBkgColor" param then colors the digit
     * backgrounds and separator text; an empty or unparsable value falls back to the widget's
     * default color.
     */
    private fun updateCountdown(cell: BaseCell<*>) {
        // check countdown
        getSessionEndTime(cell)?.let {
            val endTime = it
            val now = System.currentTimeMillis()

            timer.setTime((endTime * 1000) - now)
            timer.countdown.start((endTime * 1000) - now)
            timer.setOnCountTimeListener(object : CountdownTimer.Listener {
                override fun countTime(l: Long) {}

                override fun onEnd() {
                    isCountDown = true
                    timer.countdown.stop()
                }
            })

            val timerBkgColor = cell.optStringParam("timerBkgColor")
            timer.textColor = if (timerBkgColor.isEmpty()) FlashSaleCountDownWidget.defaultTextColor else try {
                Color.parseColor(timerBkgColor)
            } catch (e: IllegalArgumentException) {
                FlashSaleCountDownWidget.defaultTextColor
            }
            // Each digit holder gets its own PaintDrawable with rounded corners, along with solid
            // backgrounds for its four digit halves.
            for (digitViews in timer.digitHolders.values) {
                val drawable = PaintDrawable(timer.textColor)
                drawable.setCornerRadius(Dimens.cornerRadius.toFloat())
                digitViews.view.background = drawable
                digitViews.singleDigitsTop.setBackgroundColor(timer.textColor)
                digitViews.singleDigitsBottom.setBackgroundColor(timer.textColor)
                digitViews.tenDigitsBottom.setBackgroundColor(timer.textColor)
                digitViews.tenDigitsTop.setBackgroundColor(timer.textColor)
            }
            for (separator in timer.suffixViews.values) {
                separator.setTextColor(timer.textColor)
            }
            // Redraws the widget after the color changes.
            timer.invalidate()
        }
    }

    /**
     * The cell and the binding flag are stored before bindView, so clicks and visibility events
     * see the current cell. The steps then run in order: bind the content, report the section
     * impression, report the visible items, register the bus once, and attach the content scroll
     * listener.
     */
    override fun postBindView(cell: BaseCell<*>) {
        isBindingView = true
        this.cell = cell

        bindView(cell)

        HomeActivityHolder.getBiTracker()?.apply {
            AppLogger.debug("Track flash sale section")
            val infoBuilder = Info.InfoBuilder.builder()
                .withPageType("home")
                .withPageSection("flash_sale")
            trackImpression(
                infoBuilder,
                listOf(
                    JsonObject().apply {
                        addProperty("layout_id", NativeHomeEngine.LAYOUT_ID)
                        addProperty("layout_type", NativeHomeEngine.LAYOUT_TYPE)
                        addProperty("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)
                    }
                )
            )
        }

        trackRecyclerViewImpression()

        if (homeTabVisibilityChangeListener == null) {
            // The bus is looked up from the first bound cell only; later binds reuse that
            // registration.
            registerHomeTabVisibilityEvent(cell)
        }
        (cell.serviceManager as TangramEngine).contentView?.let {
            // Removing before adding keeps one registration when the same view is bound again.
            it.removeOnScrollListener(contentScrollListener)
            it.addOnScrollListener(contentScrollListener)
        }
    }

    private fun registerHomeTabVisibilityEvent(cell: BaseCell<*>) {
        // The wrapper points at this view's onHomeTabVisibilityChanged method by its name string.
        homeTabVisibilityChangeListener = BusSupport.wrapEventHandler(
            "onHomeTabVisibilityChanged",
            null,
            this,
            "onHomeTabVisibilityChanged"
        )

        // If serviceManager or the bus service is null, the wrapper is stored but never
        // registered. Because the field is then non-null, later binds do not try again.
        val bus = cell.serviceManager
            ?.getService(BusSupport::class.java)

        homeTabVisibilityChangeListener?.let { listener ->
            bus?.register(listener)
        }
    }

    /**
     * Stops both timers and detaches the content scroll listener; the stored cell and the bus
     * registration remain.
     */
    override fun postUnBindView(cell: BaseCell<*>) {
        isBindingView = false
        timer.countdown.stop()
        stopTimerFood()
        (cell.serviceManager as? TangramEngine)?.contentView?.removeOnScrollListener(contentScrollListener)
    }

    /**
     * Returns an empty string when there is no session object or it has no promotionid.
     */
    private fun getSessionPromotionId(cell: BaseCell<*>): String =
        cell.optJsonObjectParam("session")?.optString("promotionid") ?: ""

    /**
     * org.json's getLong throws when the key is missing or not numeric, and that becomes null
     * here. A numeric string such as "900" is coerced. getSessionStartTime below works the same
     * way.
     */
    private fun getSessionEndTime(cell: BaseCell<*>): Long? =
        cell.optJsonObjectParam("session")?.let {
            try {
                it.getLong("end_time")
            } catch (e: Exception) {
                null
            }
        }

    private fun getSessionStartTime(cell: BaseCell<*>): Long? =
        cell.optJsonObjectParam("session")?.let {
            try {
                it.getLong("start_time")
            } catch (e: Exception) {
                null
            }
        }

    /**
     * Each element is parsed on its own. A non-object element makes getJSONObject throw, and that
     * element is logged and skipped without dropping the others. Missing fields take the opt
     * defaults: "" for strings, 0 for numbers, false for booleans.
     */
    private fun extractFlashSaleItems(cell: BaseCell<*>): List<FlashSaleItem> {
        val flashSaleItems = mutableListOf<FlashSaleItem>()
        cell.optJsonArrayParam("data")?.let {
            for (i in 0 until it.length()) {
                try {
                    val jsonObject = it.getJSONObject(i)
                    val uiConfig = extractUIConfig(jsonObject)

                    val isShopeeFood = jsonObject.optBoolean("is_shopee_food")

                    // Food-flagged items take their image from food_img_url instead of imgUrl.
                    val imgUrl = if (!isShopeeFood) jsonObject.optString("imgUrl") else jsonObject.optString("food_img_url")
                    val itemid = jsonObject.optString("itemid")
                    val promotionid = jsonObject.optString("promotionid")
                    val shopid = jsonObject.optString("shopid")

                    val brandSaleBrandCustomLogo = jsonObject.optString("brand_sale_brand_custom_logo")
                    val overlayImage = jsonObject.optString("promo_overlay_image")
                    val flashSaleType = jsonObject.optInt("flash_sale_type")

                    val price = jsonObject.optLong("price")
                    val discount = jsonObject.optString("discount")
                    val rawDiscount = jsonObject.optInt("raw_discount")

                    val catId = jsonObject.optInt("cat_label")
                    val flashSaleStock = jsonObject.optInt("flash_sale_stock")
                    val stock = jsonObject.optInt("stock")

                    val startTime = jsonObject.optLong("start_time")
                    val endTime = jsonObject.optLong("end_time")

                    flashSaleItems.add(
                        FlashSaleItem(itemid, promotionid, shopid, imgUrl, brandSaleBrandCustomLogo, overlayImage,
                            flashSaleType, price, discount, rawDiscount, catId, flashSaleStock, stock,
                            startTime, endTime, uiConfig, isShopeeFood)
                    )
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        return flashSaleItems
    }

    /**
     * Missing style keys become "" or 0 through the opt defaults.
     */
    private fun extractUIConfig(jsonObject: JSONObject): FlashSaleUiConfig {
        return FlashSaleUiConfig(
            progressBarConfig = FlashSaleProgressBarConfig(
                progressTrackerColor = jsonObject.optString("progress_tracker_color"),
                progressColorStart = jsonObject.optString("progress_color_start"),
                progressColorEnd = jsonObject.optString("progress_color_end"),
                progressTextColor = jsonObject.optString("progress_text_color"),
                progressSoldOutTextColor = jsonObject.optString("progress_sold_out_text_color")
            ),
            priceStyle = FlashSalePriceStyle(
                priceTextColor = jsonObject.optString("price_text_color"),
                priceTextSize = jsonObject.optInt("price_text_size"),
                priceUnitTextColor = jsonObject.optString("price_unit_text_color"),
                priceUnitTextSize = jsonObject.optInt("price_unit_text_size")
            )
        )
    }

    /**
     * The result callback ignores its arguments, so this view does nothing with the response
     * directly.
     */
    private fun refresh() {
        NativeHomeEngine.instance.loadData("flash_sales", "endpoint1", true) { data, cellType -> }
    }

    override fun onItemClicked(params: String) {
        // The route and the params are simply concatenated, for example
        // rn/FLASH_SALE_PAGE?promotionid.i=7&saleType.i=0.
        NativeHomeComponents.openUrl(getApprl() + params)
    }

    override fun onItemClickedWithData(params: String, data: FlashSaleItem, position: Int) {
        HomeActivityHolder.getBiTracker()?.apply {
            // A tracking failure is swallowed, so navigation below still happens.
            try {
                trackClick(
                    "item",
                    "flash_sale",
                    FlashSaleTracker.buildFlashSaleTrackData(data, position),
                    "home",
                    "event/home/click_home_flash_sale_item"
                )
            } catch (e: Exception) {

            }
        }

        NativeHomeComponents.openUrl(getApprl() + params)
    }

    /**
     * Falls back to APPRL when no cell is bound or the param is null or empty.
     */
    private fun getApprl(): String = cell?.optStringParam("apprl")
        .takeIf { it?.isNotEmpty() == true }
        ?: APPRL

    private fun trackRecyclerViewImpression() {
        // Reports only when the adapter implements Tracker and both visible positions are known.
        // An empty or not-yet-laid-out list gives NO_POSITION, and nothing is sent.
        if (findViewById<RecyclerView>(R.id.flash_sale_list).adapter is Tracker) {
            val adapter = findViewById<RecyclerView>(R.id.flash_sale_list).adapter as Tracker
            val layoutManager = findViewById<RecyclerView>(R.id.flash_sale_list).layoutManager

            if (layoutManager is LinearLayoutManager) {
                val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

                if (firstVisiblePosition != RecyclerView.NO_POSITION && lastVisiblePosition != RecyclerView.NO_POSITION) {
                    adapter.onTrack(
                        firstVisiblePosition,
                        lastVisiblePosition,
                        findViewById(R.id.flash_sale_list)
                    )
                }
            }
        }
    }

    private fun stopTimerFood() {
        timerShopeeFood.stop()
    }

    // Add Shopee Food Countdown Timer if available
    private fun updateShopeeFoodCountdown(flashSales: List<FlashSaleItem>) {
        // Finds the earliest end time among food-flagged items; 0 means none were found. Example:
        // end times 500, 300 and 400 give 300.
        var earliestEndTime = 0L
        flashSales.forEach {
            if (it.isShopeeFood) {
                if (earliestEndTime == 0L) {
                    earliestEndTime = it.endTime
                } else if (earliestEndTime > it.endTime) {
                    earliestEndTime = it.endTime
                }
            }
        }
        // Stops any running food countdown first, so only one runs at a time and a list with no
        // food items leaves it stopped.
        stopTimerFood()

        if (earliestEndTime != 0L) {
            val now = System.currentTimeMillis()
            timerShopeeFood.listener = object : CountdownTimer.Listener {
                override fun countTime(l: Long) {}

                override fun onEnd() {
                    // The listener is cleared before refresh, so this countdown's end triggers one
                    // refresh; the next call to this method sets a new listener.
                    timerShopeeFood.listener = null
                    stopTimerFood()
                    refresh()
                }
            }
            // End times are in seconds and are converted to remaining millis, as for the session
            // timer.
            timerShopeeFood.start(earliestEndTime * 1000 - now)
        }
    }
}
