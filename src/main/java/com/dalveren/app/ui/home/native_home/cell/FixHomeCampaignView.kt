/*
 * Shows two campaign cards side by side as one list cell and handles their impressions, clicks and
 * title heights. The init block inflates both cards with equal weights and a default background,
 * and cellInited stores the cell that the later methods read. postBindView then reads the cell's
 * style, category and items, binds each card, matches the two titles' line counts, recolours the
 * background and registers for home-tab visibility events. postUnBindView unregisters that
 * handler. Impressions are sent on each bind and again when the home tab becomes visible while the
 * cell is exposed.
 */
package com.dalveren.app.ui.home.native_home.cell

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.dalveren.app.ui.home.native_home.HomeActivityHolder
import com.dalveren.app.ui.home.native_home.comps.NativeHomeComponents
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker
import com.dalveren.app.web.WebRegister
import com.dalveren.es.R
import com.dalveren.feeds.mediapick.fromJsonString
import com.dalveren.leego.dataparser.concrete.Style
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle
import com.dalveren.leego.util.ImageUtils
import org.json.JSONArray
import org.json.JSONObject

class FixHomeCampaignView(context: Context) : LinearLayout(context), ITangramViewLifeCycle {

    /**
     * The handler names onHomeTabVisibilityChanged by string, so that method's name must match
     * this argument; one wrapper per view is registered in postBindView and removed in
     * postUnBindView.
     */
    private val homeTabVisibilityChangeListener: EventHandlerWrapper = BusSupport.wrapEventHandler(
        "onHomeTabVisibilityChanged",
        null,
        this,
        "onHomeTabVisibilityChanged",
    )

    /**
     * The stored cell is what onMeasure, seeMoreCardExist, click handlers and the visibility
     * handler read, so this must run before them.
     */
    override fun cellInited(cell: BaseCell<*>?) {
        this.cell = cell
    }

    override fun postBindView(cell: BaseCell<*>?) {
        // Featured-shop cells always get single-line titles; other cells wait for layout so
        // lineCount is real, then give both titles the same height.
        if (isFeaturedShop(cell)) {
            resetLinesTo1()
        } else {
            // Both posts run; e.g. title1 at 1 line and title2 at 2 lines: the first post does
            // nothing, the second sets both to 2. Both collapse to 1 only when each measures
            // exactly 1 line.
            title1.post {
                if (title1.lineCount >= 2) {
                    resetLinesTo2()
                } else if (title1.lineCount == 1 && title2.lineCount == 1) {
                    resetLinesTo1()
                }
            }
            title2.post {
                if (title2.lineCount >= 2) {
                    resetLinesTo2()
                } else if (title1.lineCount == 1 && title2.lineCount == 1) {
                    resetLinesTo1()
                }
            }
        }

        val style = cell?.optJsonObjectParam("style")
        val category = cell?.optStringParam("category")
        // Null unless the cell has at least two items, so nothing is bound or tracked for shorter
        // lists.
        val items = getItems(cell)

        if (items != null) {
            val firstJsonItem: JSONObject = items.optJSONObject(0)
            val secondJsonItem: JSONObject = items.optJSONObject(1)
            bindItem(view1, firstJsonItem, style, true, category)
            bindItem(view2, secondJsonItem, style, false, category)
            // Reports impressions with start 0 and count 1; see trackBatchImpression for how a
            // see-more card changes that.
            if (category != null) {
                trackBatchImpression(category, 0, 1)
            }
        }

        // The bottom-corner drawable is tinted with customBgColor and replaces the default
        // background set in init.
        val colorText = style?.optString("customBgColor")
        val backgroundColor = Style.parseColor(colorText)
        val drawable = ContextCompat.getDrawable(context, R.drawable.bg_bottom_corner)
            as? GradientDrawable
        drawable?.apply {
            setColor(backgroundColor)
        }
        background = drawable

        // Registered on every bind; the matching unregister is in postUnBindView.
        cell?.serviceManager?.getService(BusSupport::class.java)
            ?.register(homeTabVisibilityChangeListener)
    }

    /**
     * The "visible" arg is compared as the string "true"; impressions are re-sent only when the
     * cell is already marked exposed.
     */
    fun onHomeTabVisibilityChanged(event: Event) {
        val visible = event.args.getOrDefault("visible", null) as String?
        if (visible == "true") {
            cell?.let {
                if (it.mIsExposed) {
                    trackComponent(cell)
                }
            }
        }
    }

    private fun trackComponent(cell: BaseCell<*>?) {
        val category = cell?.optStringParam("category")
        if (getItems(cell) != null && category != null) {
            trackBatchImpression(category, 0, 1)
        }
    }

    /**
     * Nothing is sent when no tracker is available. With a see-more card and count 1, items are
     * reported with count 0 (start 0) plus one see-more impression; otherwise count items from
     * startIndex are reported.
     */
    private fun trackBatchImpression(category: String, startIndex: Int, count: Int) {
        HomeActivityHolder.getBiTracker()?.let { biTracker ->
            if (seeMoreCardExist() && count == 1) {
                NativeHomeTracker.trackImpressions(
                    biTracker,
                    startIndex,
                    count - 1,
                    category,
                )
                NativeHomeTracker.trackSeeMoreCardImpression(
                    biTracker,
                    category,
                )
            } else {
                NativeHomeTracker.trackImpressions(
                    biTracker,
                    startIndex,
                    count,
                    category,
                )
            }
        }
    }

    override fun postUnBindView(cell: BaseCell<*>?) {
        cell?.serviceManager?.getService(BusSupport::class.java)
            ?.unregister(homeTabVisibilityChangeListener)
    }

    /**
     * Both card layouts must provide these view IDs. Padding is read in dp as [top, right, bottom,
     * left]; e.g. [8, 4, 12, 4] gives left 4, top 8 and right 4 as padding (converted by dp2px),
     * keeps the existing bottom padding and uses 12 as the bottom margin instead.
     */
    private fun bindItem(
        view: View,
        item: JSONObject,
        style: JSONObject?,
        isFirst: Boolean,
        parentCategory: String?,
    ) {
        val contentImage = view.findViewById<CenterCropImageView>(R.id.content_image)
        val textView = view.findViewById<TextView>(R.id.text_view)
        val logoImageView = view.findViewById<SimpleImgView>(R.id.logo_image)
        val logoImageContainer = view.findViewById<View>(R.id.logo_image_container)

        // 应用 padding
        val paddingArray = style?.optJSONArray("padding")
        // Fewer than four entries leave the card's padding and margin as they were.
        if (paddingArray != null && paddingArray.length() >= 4) {
            val paddingTop = Style.dp2px(paddingArray.optInt(0))
            val paddingRight = Style.dp2px(paddingArray.optInt(1))
            val paddingBottom = Style.dp2px(paddingArray.optInt(2))
            val paddingLeft = Style.dp2px(paddingArray.optInt(3))
            view.setPadding(paddingLeft, paddingTop, paddingRight, view.paddingBottom)

            val params = view.layoutParams
            if (params is LinearLayout.LayoutParams) params.bottomMargin = paddingBottom
        }

        // With a non-null style, optString never yields null, so this branch runs and parseColor
        // gets Color.WHITE as its fallback.
        val cardColor = style?.optString("card-background-color")
        if (cardColor != null) {
            view.setBackgroundColor(Style.parseColor(cardColor, Color.WHITE))
        }

        ImageUtils.doLoadImageUrl(contentImage, item.optString("image"))

        val text = item.optString("text")
        NativeHomeComponents.bindText(textView, style?.optJSONObject("text"), text)
        // A logo shows its container, fits the logo inside it and lifts the content image 12dp;
        // featured-shop cells also drop the text's top margin.
        if (item.has("logoImage")) {
            if (isFeaturedShop(cell)) {
                textView.layoutParams?.let { params ->
                    if (params is LinearLayout.LayoutParams) params.topMargin = 0
                }
            }
            logoImageContainer.visibility = View.VISIBLE
            val logoImage = item.optString("logoImage")
            logoImageView.scaleType = ImageView.ScaleType.FIT_CENTER
            ImageUtils.doLoadImageUrl(logoImageView, logoImage)
            contentImage.layoutParams?.let { params ->
                if (params is FrameLayout.LayoutParams) params.bottomMargin = Style.dp2px(12.0)
            }
        } else {
            // A recycled card may still hold an earlier item's logo and its margin.
            logoImageContainer.visibility = View.GONE
            contentImage.layoutParams?.let { params ->
                if (params is FrameLayout.LayoutParams) params.bottomMargin = 0
            }
        }

        // Both values are captured at bind time; a later bind replaces this listener with one
        // holding the new item's URLs.
        val appUrl = item.optString("appUrl")
        val appUrlData = item.optString("appUrlData")
        // When a see-more card exists, taps on the second card count as see-more clicks; other
        // taps report index 0 or 1. Tracking runs only with a category and tracker, but the URL
        // opens either way.
        view.setOnClickListener {
            parentCategory?.let { category ->
                HomeActivityHolder.getBiTracker()?.let { biTracker ->
                    if (seeMoreCardExist() && !isFirst) {
                        NativeHomeTracker.trackSeeMoreCardClick(biTracker, category)
                    } else {
                        NativeHomeTracker.trackItemClick(
                            biTracker,
                            category,
                            if (isFirst) 0 else 1,
                        )
                    }
                }
            }
            // An empty appUrlData opens appUrl plainly; otherwise the JSON string is parsed with
            // the shared Gson into the open options.
            if (appUrlData.isEmpty()) {
                NativeHomeComponents.openUrl(appUrl)
            } else {
                NativeHomeComponents.openUrlWithOptions(
                    appUrl,
                    WebRegister.GSON.fromJsonString(appUrlData),
                )
            }
        }
    }
    /**
     * Items beyond the first two are returned but never bound.
     */
    private fun getItems(cell: BaseCell<*>?): JSONArray? {
        if (cell == null) return null
        if (cell.hasParam("items")) {
            val items = cell.optJsonArrayParam("items")
            if (items.length() >= 2) {
                return items
            }
        }
        return null
    }

    /**
     * Featured shop means the cell's id param equals "fixHomeCampaignShop".
     */
    private fun isFeaturedShop(cell: BaseCell<*>?): Boolean {
        if (cell == null) return false
        return cell.hasParam("id") && cell.optStringParam("id") == "fixHomeCampaignShop"
    }

    /**
     * Setting min and max together gives both titles a fixed height, keeping the two cards level.
     */
    private fun resetLinesTo1() {
        title1.maxLines = 1
        title1.minLines = 1
        title2.maxLines = 1
        title2.minLines = 1
    }

    private fun resetLinesTo2() {
        title1.maxLines = 2
        title1.minLines = 2
        title2.maxLines = 2
        title2.minLines = 2
    }

    /**
     * The two inflated cards, first and second, as bound in postBindView.
     */
    private var view1: View
    private var view2: View
    private lateinit var title1: TextView
    private lateinit var title2: TextView
    private lateinit var logoContainer1: View
    private lateinit var logoContainer2: View
    /**
     * Null until cellInited runs; every reader handles null.
     */
    private var cell: BaseCell<*>? = null

    init {
        orientation = HORIZONTAL

        // Falls back to the second card layout if inflating the first throws; both must carry the
        // same view IDs.
        view1 = try {
            LayoutInflater.from(context).inflate(R.layout.fix_native_home_common_card, this, false)
        } catch (e: Exception) {
            LayoutInflater.from(context).inflate(R.layout.fix_native_home_common_card2, this, false)
        }

        view2 = try {
            LayoutInflater.from(context).inflate(R.layout.fix_native_home_common_card, this, false)
        } catch (e: Exception) {
            LayoutInflater.from(context).inflate(R.layout.fix_native_home_common_card2, this, false)
        }

        // Zero width with weight 1 splits the row into two equal halves at full height.
        addView(view1, LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        addView(view2, LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        title1 = view1.findViewById<TextView>(R.id.text_view)
        title2 = view2.findViewById<TextView>(R.id.text_view)
        logoContainer1 = view1.findViewById<View>(R.id.logo_image_container)
        logoContainer2 = view2.findViewById<View>(R.id.logo_image_container)

        // Untinted default until postBindView applies the configured colour.
        val bottomDrawable =
            ContextCompat.getDrawable(context, R.drawable.bg_bottom_corner) as? GradientDrawable
        background = bottomDrawable
    }

    /**
     * Converts the pixel radius to the float the card expects.
     */
    private fun resetLogoRadius(view: MaterialCardView, radius: Int) {
        view.radius = radius.toFloat()
    }
    /**
     * Children are measured by super first; only featured-shop cells with a positive width go past
     * these checks.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (!isFeaturedShop(cell)) return
        if (cell == null) return
        val totalWidth = MeasureSpec.getSize(widthMeasureSpec)
        if (totalWidth <= 0) return

        // E.g. a 1080px width gives itemWidth 540 and centerWidth 180; padding indices 3 and 1 are
        // left and right, as in bindItem.
        val itemWidth = totalWidth / 2
        val style = cell?.optJsonObjectParam("style")
        val paddingArray = style?.optJSONArray("padding")
        val padLeft = Style.dp2px(paddingArray?.optInt(3)?.toDouble() ?: 0.0)
        val padRight = Style.dp2px(paddingArray?.optInt(1)?.toDouble() ?: 0.0)

        val centerWidth = itemWidth / 3

        val params1 = logoContainer1.layoutParams
        val params2 = logoContainer2.layoutParams
    }
    /**
     * False when the cell, its style, extras or the seeMoreCard flag is missing.
     */
    private fun seeMoreCardExist(): Boolean {
        return cell?.style?.extras?.optBoolean("seeMoreCard") ?: false
    }
    companion object {
        const val TYPE = "fixHomeCampaign"
    }
}
